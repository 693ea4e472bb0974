/*
 * A selectable option with a display name, a code and a boolean state.
 */
package app.video.model.dto;

public class OptionItem {
    public String optionName;
    public String optionCode;
    public boolean state;
}
