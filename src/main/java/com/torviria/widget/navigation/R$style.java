/*
 * Names style and text-appearance resources for the bottom navigation view and its badges as
 * integer identifiers. Text appearances form families by suffix, Rom13_5 and Rom14, each with a
 * base, an Active and an Inactive variant, plus a Material set of the same shape.
 */
package com.torviria.widget.navigation;

public final class R$style {
    /**
     * These two form the badge pair, one for the badge drawable and one for its text appearance,
     * both with the Rom13_5 suffix.
     */
    public static final int TorviRia_VBottomNavigation_VBadgeDrawable_Style_Rom13_5 = 2131755280;
    public static final int TorviRia_VBottomNavigation_VBadgeDrawable_TextApperance_Rom13_5 = 2131755281;
    public static final int Style_Vigour_VBottomNavigationView = 2131755403;
    public static final int Vigour_TextAppearance_Badge = 2131755761;
    public static final int Vigour_TextAppearance_VBottomNavigationView = 2131755762;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material = 2131755763;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material_Rom13_5 = 2131755764;
    /**
     * Active and Inactive styles follow their base style with consecutive identifiers; refer to
     * them by name, not by offset from the base.
     */
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material_Rom13_5_Active = 2131755765;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material_Rom13_5_Inactive = 2131755766;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material_Rom14 = 2131755767;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material_Rom14_Active = 2131755768;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material_Rom14_Inactive = 2131755769;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Rom13_5 = 2131755770;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Rom13_5_Active = 2131755771;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Rom13_5_Inactive = 2131755772;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Rom14 = 2131755773;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Rom14_Active = 2131755774;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Rom14_Inactive = 2131755775;
    private R$style() {
    }
}
