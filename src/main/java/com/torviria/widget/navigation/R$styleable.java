/*
 * Pairs each styleable group with an int array of attribute identifiers and one index constant per
 * attribute, so code that obtains styled attributes with one of these arrays can read each value
 * by position. A constant named Group_attr is the position of that attribute in the array named
 * Group: VBadge_badgeRadius is 1, and VBadge[1] is 2130968680, the value of R$attr.badgeRadius.
 * Positions whose constants carry an android_ prefix hold values not found in R$attr; the rest
 * repeat R$attr values as literals.
 */
package com.torviria.widget.navigation;

public final class R$styleable {
    /**
     * VBadge indices run 0 to 25, matching its 26 entries; plain names such as badgeRadius and
     * vbadge-prefixed names such as vbadgeRadius are separate attributes with separate indices,
     * here 1 and 17.
     */
    public static final int VBadge_backgroundColor = 0;
    public static final int VBadge_badgeRadius = 1;
    public static final int VBadge_badgeTextColor = 2;
    public static final int VBadge_badgeWidePadding = 3;
    public static final int VBadge_badgeWithTextRadius = 4;
    public static final int VBadge_horizontalOffset = 5;
    public static final int VBadge_horizontalOffsetWithText = 6;
    public static final int VBadge_maxCharacterCount = 7;
    public static final int VBadge_number = 8;
    public static final int VBadge_vbadgeBackgroundColor = 9;
    public static final int VBadge_vbadgeGravity = 10;
    public static final int VBadge_vbadgeHorizontalOffset = 11;
    public static final int VBadge_vbadgeHorizontalOffsetWithText = 12;
    public static final int VBadge_vbadgeInset = 13;
    public static final int VBadge_vbadgeMaxCharacterCount = 14;
    public static final int VBadge_vbadgeNumber = 15;
    public static final int VBadge_vbadgeOuterAnchorView = 16;
    public static final int VBadge_vbadgeRadius = 17;
    public static final int VBadge_vbadgeTextColor = 18;
    public static final int VBadge_vbadgeTextInset = 19;
    public static final int VBadge_vbadgeVerticalOffset = 20;
    public static final int VBadge_vbadgeVerticalOffsetWithText = 21;
    public static final int VBadge_vbadgeWidePadding = 22;
    public static final int VBadge_vbadgeWithTextRadius = 23;
    public static final int VBadge_verticalOffset = 24;
    public static final int VBadge_verticalOffsetWithText = 25;
    /**
     * An index is valid only against its own array: letterSpacing is 0 in VMaterialTextAppearance
     * but 12 in VNavigationTextAppearance, though both positions hold 16843958.
     */
    public static final int VMaterialTextAppearance_android_letterSpacing = 0;
    public static final int VMaterialTextAppearance_android_lineHeight = 1;
    public static final int VMaterialTextAppearance_vlineHeight = 2;
    /**
     * These are not in declaration order (height 0, width 1, color 2) because each index is the
     * attribute's position in an array kept in ascending numeric order; marginHorizontal at 3
     * matches R$attr.marginHorizontal.
     */
    public static final int VNavigationBarActiveIndicator_android_color = 2;
    public static final int VNavigationBarActiveIndicator_android_height = 0;
    public static final int VNavigationBarActiveIndicator_android_width = 1;
    public static final int VNavigationBarActiveIndicator_marginHorizontal = 3;
    /**
     * VNavigationBarMenuInternal and VNavigationBarView share twelve attributes, but
     * VNavigationBarView puts android_minHeight at 0, so each shared attribute sits one index
     * higher there: backgroundTint is 0 here and 1 there, itemTextColor 11 here and 12 there.
     */
    public static final int VNavigationBarMenuInternal_backgroundTint = 0;
    public static final int VNavigationBarMenuInternal_elevation = 1;
    public static final int VNavigationBarMenuInternal_itemActiveIndicatorStyle = 2;
    public static final int VNavigationBarMenuInternal_itemBackground = 3;
    public static final int VNavigationBarMenuInternal_itemIconSize = 4;
    public static final int VNavigationBarMenuInternal_itemIconTint = 5;
    public static final int VNavigationBarMenuInternal_itemPaddingBottom = 6;
    public static final int VNavigationBarMenuInternal_itemPaddingTop = 7;
    public static final int VNavigationBarMenuInternal_itemRippleColor = 8;
    public static final int VNavigationBarMenuInternal_itemTextAppearanceActive = 9;
    public static final int VNavigationBarMenuInternal_itemTextAppearanceInactive = 10;
    public static final int VNavigationBarMenuInternal_itemTextColor = 11;
    public static final int VNavigationBarView_android_minHeight = 0;
    public static final int VNavigationBarView_backgroundTint = 1;
    public static final int VNavigationBarView_elevation = 2;
    public static final int VNavigationBarView_itemActiveIndicatorStyle = 3;
    public static final int VNavigationBarView_itemBackground = 4;
    public static final int VNavigationBarView_itemIconSize = 5;
    public static final int VNavigationBarView_itemIconTint = 6;
    public static final int VNavigationBarView_itemPaddingBottom = 7;
    public static final int VNavigationBarView_itemPaddingTop = 8;
    public static final int VNavigationBarView_itemRippleColor = 9;
    public static final int VNavigationBarView_itemTextAppearanceActive = 10;
    public static final int VNavigationBarView_itemTextAppearanceInactive = 11;
    public static final int VNavigationBarView_itemTextColor = 12;
    /**
     * Index order follows the array, not the names: textSize is 0 and textFontWeight is 13, the
     * last of 14 entries.
     */
    public static final int VNavigationTextAppearance_android_fontFamily = 11;
    public static final int VNavigationTextAppearance_android_letterSpacing = 12;
    public static final int VNavigationTextAppearance_android_shadowColor = 6;
    public static final int VNavigationTextAppearance_android_shadowDx = 7;
    public static final int VNavigationTextAppearance_android_shadowDy = 8;
    public static final int VNavigationTextAppearance_android_shadowRadius = 9;
    public static final int VNavigationTextAppearance_android_textAllCaps = 10;
    public static final int VNavigationTextAppearance_android_textColor = 3;
    public static final int VNavigationTextAppearance_android_textColorHint = 4;
    public static final int VNavigationTextAppearance_android_textColorLink = 5;
    public static final int VNavigationTextAppearance_android_textFontWeight = 13;
    public static final int VNavigationTextAppearance_android_textSize = 0;
    public static final int VNavigationTextAppearance_android_textStyle = 2;
    public static final int VNavigationTextAppearance_android_typeface = 1;
    /**
     * background is at 0, then backgroundTint at 1 and backgroundTintMode at 2, whose entries
     * equal R$attr.backgroundTint and R$attr.backgroundTintMode.
     */
    public static final int ViewBackgroundHelper_android_background = 0;
    public static final int ViewBackgroundHelper_backgroundTint = 1;
    public static final int ViewBackgroundHelper_backgroundTintMode = 2;
    /**
     * Entries are in ascending numeric order and each position is tied to an index constant above;
     * inserting, removing or reordering an entry shifts every later index and makes reads return
     * the wrong attribute.
     */
    public static final int[] VBadge = new int[]{
            2130968668,
            2130968680,
            2130968682,
            2130968683,
            2130968684,
            2130969160,
            2130969161,
            2130969418,
            2130969488,
            2130969963,
            2130969964,
            2130969965,
            2130969966,
            2130969967,
            2130969968,
            2130969969,
            2130969970,
            2130969971,
            2130969973,
            2130969974,
            2130969975,
            2130969976,
            2130969977,
            2130969978,
            2130970007,
            2130970008
    };
    /**
     * Two android_ attributes, then vlineHeight at index 2, equal to R$attr.vlineHeight.
     */
    public static final int[] VMaterialTextAppearance = new int[]{
            16843958,
            16844159,
            2130970111
    };
    /**
     * Four entries; only the last, marginHorizontal, comes from R$attr.
     */
    public static final int[] VNavigationBarActiveIndicator = new int[]{
            16843093,
            16843097,
            16843173,
            2130969386
    };
    /**
     * Twelve R$attr values, backgroundTint through itemTextColor, at indices 0 to 11.
     */
    public static final int[] VNavigationBarMenuInternal = new int[]{
            2130968676,
            2130969033,
            2130969224,
            2130969225,
            2130969230,
            2130969231,
            2130969234,
            2130969235,
            2130969236,
            2130969249,
            2130969250,
            2130969251
    };
    /**
     * Same entries as VNavigationBarMenuInternal with android_minHeight prepended at index 0.
     */
    public static final int[] VNavigationBarView = new int[]{
            16843072,
            2130968676,
            2130969033,
            2130969224,
            2130969225,
            2130969230,
            2130969231,
            2130969234,
            2130969235,
            2130969236,
            2130969249,
            2130969250,
            2130969251
    };


    /**
     * Fourteen android_ attributes at indices 0 to 13, ordered by value rather than by the
     * constants' names.
     */
    public static final int[] VNavigationTextAppearance = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843660,
            16843692,
            16843958,
            16844165
    };
    public static final int[] ViewBackgroundHelper = new int[]{
            16842964,
            2130968676,
            2130968677
    };

    private R$styleable() {
    }
}
