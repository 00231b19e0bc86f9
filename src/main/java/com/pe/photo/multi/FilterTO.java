package com.pe.photo.multi;

/**
 * One item of a filter list: its image drawable, label box colour, caption colour and caption.
 */
public class FilterTO {
    public int resID;
    public int bottomColor;
    public int captionColor;
    public String captionText;
}
