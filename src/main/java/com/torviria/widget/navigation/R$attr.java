/*
 * Gives each attribute resource used by the navigation widget a named integer identifier, so
 * styled-attribute lookups and the R$styleable arrays can refer to attributes by name instead of
 * raw numbers.
 */
package com.torviria.widget.navigation;

public final class R$attr {
    /**
     * Several of these values are repeated as literals inside R$styleable arrays, for example
     * backgroundColor is VBadge[0] and badgeRadius is VBadge[1], so changing a value here without
     * changing the matching array entry makes the two disagree.
     */
    public static final int backgroundColor = 2130968668;
    /**
     * This same number appears in VNavigationBarMenuInternal, VNavigationBarView and
     * ViewBackgroundHelper, where it sits at index 0, 1 and 1 respectively.
     */
    public static final int backgroundTint = 2130968676;
    public static final int backgroundTintMode = 2130968677;
    public static final int badgeRadius = 2130968680;
    public static final int badgeTextColor = 2130968682;
    public static final int badgeWidePadding = 2130968683;
    public static final int badgeWithTextRadius = 2130968684;
    public static final int colorOnSecondaryContainer = 2130968839;
    public static final int colorOnSurfaceVariant = 2130968841;
    public static final int colorSurface = 2130968848;
    public static final int elevation = 2130969033;
    public static final int horizontalOffset = 2130969160;
    public static final int horizontalOffsetWithText = 2130969161;
    public static final int itemActiveIndicatorStyle = 2130969224;
    public static final int itemBackground = 2130969225;
    public static final int itemHorizontalTranslationEnabled = 2130969228;
    public static final int itemIconSize = 2130969230;
    public static final int itemIconTint = 2130969231;
    public static final int itemPaddingBottom = 2130969234;
    public static final int itemPaddingTop = 2130969235;
    public static final int itemRippleColor = 2130969236;
    public static final int itemTextAppearanceActive = 2130969249;
    public static final int itemTextAppearanceInactive = 2130969250;
    public static final int itemTextColor = 2130969251;
    public static final int marginHorizontal = 2130969386;
    public static final int maxCharacterCount = 2130969418;
    public static final int motionDurationLong1 = 2130969447;
    public static final int motionEasingStandard = 2130969457;
    public static final int number = 2130969488;
    public static final int verticalOffset = 2130970007;
    public static final int verticalOffsetWithText = 2130970008;
    public static final int vlineHeight = 2130970111;
    public static final int VbottomNavigationStyle = 2130968593;

    /**
     * Private so the constant holder cannot be instantiated.
     */
    private R$attr() {
    }
}
