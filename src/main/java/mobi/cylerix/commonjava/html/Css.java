/*
 * Holds CSS classes keyed by their name and renders the whole sheet by joining each class's string
 * form.
 */
package mobi.cylerix.commonjava.html;

import java.util.HashMap;
import java.util.Map;

public class Css
{
    private final Map<String, CssClass> cssClassMap;

    public Css()
    {
        this.cssClassMap = new HashMap<>();
    }

    public CssClass getCssClass(String key)
    {
        return this.cssClassMap.get(key);
    }

    @SuppressWarnings("unused")
    public void putCssClass(CssClass cssClass)
    {
        // A class whose name is already present replaces the earlier one, because the map key is
        // the name.
        this.cssClassMap.put(cssClass.getName(), cssClass);
    }

    public Map<String, CssClass> getCssClassMap()
    {
        // Returns the live map, so changes made by callers alter this object.
        return this.cssClassMap;
    }

    @Override
    public String toString()
    {
        // Create the string
        final StringBuilder cssString = new StringBuilder();

        // Iterate through all classes
        for (CssClass cssClass : this.cssClassMap.values()) {
            // HashMap iteration order is unspecified, so classes may print in a different order
            // than they were added.
            cssString.append(cssClass);
        } // for

        return cssString.toString();
    } // toString
} // Css
