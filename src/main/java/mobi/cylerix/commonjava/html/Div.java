/*
 * Models an HTML div element that is rendered with an end tag, and makes adding child tags and raw
 * expressions public.
 */
package mobi.cylerix.commonjava.html;

public class Div extends Tag
{
    public Div()
    {
        super("div", true);
    }

    @Override
    public void addTag(Tag tag)
    {
        super.addTag(tag);
    }

    @Override
    public void addCustomExpression(String customExpression)
    {
        super.addCustomExpression(customExpression);
    }
}
