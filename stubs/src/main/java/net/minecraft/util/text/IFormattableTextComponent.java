// Stand-in for Minecraft 1.16.5's IFormattableTextComponent. Styles are not kept: chat shows plain text.
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent {
    IFormattableTextComponent func_230529_a_(ITextComponent sibling);

    default IFormattableTextComponent func_240699_a_(TextFormatting format) {
        return this;
    }
}
