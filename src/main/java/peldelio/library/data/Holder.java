/*
 * Pairs a text string with an int color in two public, mutable fields.
 */
package peldelio.library.data;

public class Holder
{
    public String text;
    public int color;
}
