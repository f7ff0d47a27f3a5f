package com.github.mathieudebrito.commons.models;

/** Replacement for the commons library's model: one instruction of the settings screen. */
public class Instruction {

    public final int titleRes;
    public final int descriptionRes;
    public final int imageRes;

    public Instruction(int titleRes, int descriptionRes, int imageRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.imageRes = imageRes;
    }
}
