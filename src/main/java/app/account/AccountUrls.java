/*
 * Builds the avatar endpoint once, when the class is first loaded, from three AccountProvider
 * values: the overseas flag, the brand and the region. Non-overseas accounts get one fixed host.
 * Overseas accounts read a host from PreferenceProvider under one of two keys and fall back to a
 * default for their region. The URL is a static final field, so later changes to brand, region or
 * the stored host have no effect while the class stays loaded.
 */
package app.account;

import android.text.TextUtils;

import support.AccountProvider;
import support.PreferenceProvider;

/**账号相关接口地址，按机型品牌与地区选择域名
 */
public final class AccountUrls {

    /**
     * The brand check is case-insensitive on the substring "iqoo", and an empty brand uses the
     * other key. Region IN and RU each have their own default, and any other region gets the asia
     * one. Example: overseas, brand "iQOO Z", region "RU", nothing stored: the IQOO key falls back
     * to its RU default host, and /v2/main/getAvatar is appended.
     */
    public static final String avatarUrl = "https://" + (
            AccountProvider.getInstance().overseas ? ((!TextUtils.isEmpty(AccountProvider.getInstance().brand)
                    && AccountProvider.getInstance().brand.toLowerCase().contains("iqoo")) ? (
                    "IN".equals(AccountProvider.getInstance().getRegion()) ? PreferenceProvider.getInstance().getString(
                            "IQOO_BBKAccount_main_key", "in-user-api.second-brand.example"
                    ) : ("RU".equals(AccountProvider.getInstance().getRegion()) ? PreferenceProvider.getInstance()
                            .getString("IQOO_BBKAccount_main_key", "ru-user-api.second-brand.example")
                            : PreferenceProvider.getInstance()
                                    .getString("IQOO_BBKAccount_main_key", "asia-user-api.second-brand.example"))
            ) : (
                    "IN".equals(AccountProvider.getInstance().getRegion()) ? PreferenceProvider.getInstance().getString(
                            "BBKAccount_main_key", "in-user-api.global-brand.example"
                    ) : ("RU".equals(AccountProvider.getInstance().getRegion()) ? PreferenceProvider.getInstance()
                            .getString("BBKAccount_main_key", "ru-user-api.global-brand.example")
                            : PreferenceProvider.getInstance()
                                    .getString("BBKAccount_main_key", "asia-user-api.global-brand.example"))
            )) : "user.home-brand.example"
    ) + "/v2/main/getAvatar";

    static {
        if (AccountProvider.getInstance().overseas) {
            PreferenceProvider.getInstance().getString("BBKAccount_userinfo_key",
                    "IN".equals(AccountProvider.getInstance().getRegion())
                            ? "in-accountinfo-api.global-brand.example"
                            : "asia-accountinfo-api.global-brand.example");
        }
    }

}
