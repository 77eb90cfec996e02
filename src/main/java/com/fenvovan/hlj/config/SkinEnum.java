package com.fenvovan.hlj.config;

/**
 * The app's skins, by the id kept in the "skinType" preferences.
 */
public enum SkinEnum {
    TEACHER_BLUE(0), PARENT_PURPLE(1);

    private final int skinId;

    SkinEnum(int skinId) {
        this.skinId = skinId;
    }

    public int getSkinId() {
        return skinId;
    }
}
