package com.pe.photo.multi;

/**
 * One app of the settings list: its name, package id, icon drawable and background colour
 * (#AARRGGBB).
 */
public class AppTO {
    public String name;
    public String id;
    public int ic;
    public String bg;
}
