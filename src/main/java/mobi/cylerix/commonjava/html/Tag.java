package mobi.cylerix.commonjava.html;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders as markup text: opening tag with attributes, then child tags, then custom expressions,
 * then the end tag if one is wanted.
 */
public class Tag
{
    protected final String name;
    protected final boolean hasEndTag;
    /**
     * One attribute per key; a later put with the same key replaces the earlier one. HashMap order
     * means the attribute order in the output is not fixed.
     */
    protected final Map<String, TagAttribute> attributeMap;
    protected final List<Tag> tagList;
    protected final List<String> customExpressionList;

    public Tag(String name, boolean hasEndTag)
    {
        this.name = name;
        this.hasEndTag = hasEndTag;
        this.attributeMap = new HashMap<>();
        this.tagList = new ArrayList<>();
        this.customExpressionList = new ArrayList<>();
    }

    public Attribute getAttribute(String key)
    {
        return this.attributeMap.get(key);
    }

    public void putAttribute(TagAttribute attribute)
    {
        this.attributeMap.put(attribute.getKey(), attribute);
    }

    protected void addTag(Tag tag)
    {
        this.tagList.add(tag);
    }

    protected void addCustomExpression(String customExpression)
    {
        this.customExpressionList.add(customExpression);
    }

    @Override
    public String toString()
    {
        // Create the string
        final StringBuilder tagString = new StringBuilder();

        // Begin the opening of the tag
        tagString.append("<");
        tagString.append(this.name);

        // Iterate through all attributes
        for (Attribute attribute : this.attributeMap.values()) {
            // Nothing is inserted between the name and the attributes, so any separating space has
            // to come from each attribute's own text.
            tagString.append(attribute);
        } // for:attribute

        // Finish the opening of the tag
        tagString.append(">");

        // Iterate through all tags
        for (Tag tag : this.tagList) {
            tagString.append(tag);
        } // for:tag

        // Iterate through all custom expressions
        for (String expression : this.customExpressionList) {
            tagString.append(expression);
        } // for:expression

        // Without an end tag, children and expressions still follow the opening tag.
        if (this.hasEndTag)
        {
            // Begin the closing of the tag
            tagString.append("</");
            tagString.append(this.name);

            // Finish the closing of the tag
            tagString.append(">");
        } // if

        return tagString.toString();
    } // toString
} // Tag
