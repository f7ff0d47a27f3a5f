package com.github.mathieudebrito.commons.models;

/** Replacement for the commons library's model: a name thanked on the settings screen. */
public class Thank {

    public final String name;

    public Thank(String name) {
        this.name = name;
    }
}
