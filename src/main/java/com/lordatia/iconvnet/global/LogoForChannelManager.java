/*
 * Maps a channel string to the branding resources the app shows: the activity background, three
 * notification icons, the login logo and the app name. Each static method runs its own if-else
 * chain of exact string comparisons and returns the resource of the first branch that matches, or
 * a default when none does. Apart from the channel, the only input is
 * ModelManager.isChaveirimVersion(), which every method checks near the end of its chain. The
 * class keeps no state, so the methods can be called in any order. A channel's images and name
 * stay consistent only if that channel appears in each chain.
 */
package com.lordatia.iconvnet.global;

import com.lordatia.iconvnet.R;

/**
 * Holds only static lookups and caches nothing, so every call walks its chain from the top again.
 */
public class LogoForChannelManager {

    /**
     * Returns the resource ID of the activity background for the channel. Each test is written as
     * literal.equals(channel), so a null channel never throws. It fails every literal test,
     * reaches the ModelManager check and, if that is false, gets the default. The literal tests
     * compare distinct exact strings, so their order does not change any result; only the position
     * of the ModelManager test matters.
     */
    public static int getActivityBgNewIcon(String channel) {

        if ("170.062".equals(channel)) {
            return R.drawable.activity_bg_new_indonesia;
        } else if ("170.607".equals(channel)) {
            return R.drawable.activity_bg_new_guardian;
        } else if ("170.608".equals(channel)) {
            return R.drawable.activity_bg_new_greencarbon;
        } else if ("170.901".equals(channel)) {
            // Unlike every other branch, this one returns a color resource ID rather than a
            // drawable, so the caller applying the background has to handle both kinds of ID.
            return R.color.white;
        } else if ("170.GN2".equals(channel)) {
            return R.drawable.activity_bg_new_guizhounv2;
        } else if ("170.Q878".equals(channel)) {
            return R.drawable.activity_bg_new_agt;
        } else if ("170.DSJA1_1".equals(channel) || "170.4402".equals(channel) || "170.4403".equals(channel) || "170.321".equals(channel)
                || "170.None".equals(channel) || "170.32_1".equals(channel) || "170.02_1".equals(channel) || "170.YM".equals(channel) || "170.V6Pro".equals(channel)) {
            // Nine channel strings share this neutral background. The same nine-string group
            // returns the neutral drawable in the three notification lookups and in the login logo
            // lookup. getAppNameFromChannel leaves 170.V6Pro out of its group.
            return R.drawable.activity_bg_neutral;
        } else if ("170.HM1".equals(channel)) {
            return R.drawable.activity_bg_new_hongmen;
        } else if ("170.XZ".equals(channel)) {
            return R.drawable.activity_bg_new_xiangzhougongan;
        } else if ("170.192".equals(channel)) {
            // 170.192 is matched only in this method. Every other lookup sends it to its default
            // resource.
            return R.drawable.activity_bg_nologo;
        } else if ("170.smart".equals(channel)) {
            return R.drawable.activity_bg_new_smart;
        } else if ("170.itp".equals(channel)) {
            return R.drawable.activity_bg_new_itp;
        } else if ("170.stele".equals(channel)) {
            return R.drawable.activity_bg_new_stele;
        } else if ("170.titanes".equals(channel)) {
            return R.drawable.activity_bg_new_titanes;
        } else if ("170.rigidex".equals(channel)) {
            return R.drawable.activity_bg_new_rigidex;
        } else if ("170.radioip".equals(channel)) {
            return R.drawable.activity_bg_new_radioip;
        } else if ("170.moto_1".equals(channel)) {
            return R.drawable.activity_bg_new_moto;
        } else if ("170.critical".equals(channel) || "170.critical_2".equals(channel)) {
            return R.drawable.activity_bg_critical;
        } else if ("170.talkplus".equals(channel)) {
            return R.drawable.activity_bg_new_talkplus;
        } else if ("170.onecomm".equals(channel)) {
            return R.drawable.activity_bg_new_onecomm;
        } else if ("170.tigo".equals(channel)) {
            return R.drawable.activity_bg_new_tigo;
        } else if ("170.hv".equals(channel)) {
            return R.drawable.activity_bg_new_hv;
        } else if ("170.stratigos".equals(channel)) {
            return R.drawable.activity_bg_new_stratigos;
        } else if ("170.talkptt".equals(channel)) {
            return R.drawable.activity_bg_new_talkptt;
        } else if (ModelManager.isChaveirimVersion()) {
            return R.drawable.activity_bg_chaveirim;
        } else if ("170.PTTPRO".equals(channel)) {
            return R.drawable.activity_bg_pttpro;
        }

        // Default background for any channel not listed above, when the ModelManager check is
        // false.
        return R.drawable.activity_bg;
    }

    /**
     * Returns the drawable for a notification that reports success. The chain follows the
     * background lookup minus 170.192, so 170.192 falls through to the default here. As there, the
     * ModelManager test sits above 170.PTTPRO and wins over it when true.
     */
    public static int getNotificatinOkIcon(String channel) {

        if ("170.062".equals(channel)) {
            return R.drawable.ic_notification_ok_indonesia;
        } else if ("170.607".equals(channel)) {
            return R.drawable.ic_notification_ok_guardian;
        } else if ("170.608".equals(channel)) {
            return R.drawable.ic_notification_ok_greencarbon;
        } else if ("170.901".equals(channel)) {
            // 170.901 gets this same templogo drawable from the success, error and plain
            // notification lookups, so all three notification states look alike for that channel.
            return R.drawable.ic_notification_ok_templogo;
        } else if ("170.GN2".equals(channel)) {
            return R.drawable.ic_notification_ok_guizhounv2;
        } else if ("170.Q878".equals(channel)) {
            return R.drawable.ic_notification_ok_agt;
        } else if ("170.DSJA1_1".equals(channel) || "170.4402".equals(channel) || "170.4403".equals(channel) || "170.321".equals(channel)
                || "170.None".equals(channel) || "170.32_1".equals(channel) || "170.02_1".equals(channel) || "170.YM".equals(channel) || "170.V6Pro".equals(channel)) {
            return R.drawable.ic_notification_ok_neutral;
        } else if ("170.HM1".equals(channel)) {
            return R.drawable.ic_notification_ok_hongmen;
        } else if ("170.XZ".equals(channel)) {
            return R.drawable.ic_notification_ok_xiangzhougongan;
        } else if ("170.smart".equals(channel)) {
            return R.drawable.ic_notification_ok_smart;
        } else if ("170.itp".equals(channel)) {
            return R.drawable.ic_notification_ok_itp;
        } else if ("170.stele".equals(channel)) {
            return R.drawable.ic_notification_ok_stele;
        } else if ("170.titanes".equals(channel)) {
            return R.drawable.ic_notification_ok_titanes;
        } else if ("170.rigidex".equals(channel)) {
            return R.drawable.ic_notification_ok_rigidex;
        } else if ("170.radioip".equals(channel)) {
            return R.drawable.ic_notification_ok_radioip;
        } else if ("170.moto_1".equals(channel)) {
            return R.drawable.ic_notification_ok_moto;
        } else if ("170.critical".equals(channel) || "170.critical_2".equals(channel)) {
            return R.drawable.ic_notification_ok_critical;
        } else if ("170.talkplus".equals(channel)) {
            return R.drawable.ic_notification_ok_talkplus;
        } else if ("170.onecomm".equals(channel)) {
            return R.drawable.ic_notification_ok_onecomm;
        } else if ("170.tigo".equals(channel)) {
            return R.drawable.ic_notification_ok_tigo;
        } else if ("170.hv".equals(channel)) {
            return R.drawable.ic_notification_ok_hv;
        } else if ("170.stratigos".equals(channel)) {
            return R.drawable.ic_notification_ok_stratigos;
        } else if ("170.talkptt".equals(channel)) {
            return R.drawable.ic_notification_ok_talkptt;
        } else if (ModelManager.isChaveirimVersion()) {
            return R.drawable.ic_notification_ok_chaveirim;
        } else if ("170.PTTPRO".equals(channel)) {
            return R.drawable.ic_notification_ok_pttpro;
        }


        // Fallback success icon for unlisted channels, null, and the case where the ModelManager
        // check is false.
        return R.drawable.ic_notification_ok;
    }

    /**
     * Returns the drawable for a notification that reports an error. The channel order matches the
     * success lookup branch for branch. Most resource names here use the err prefix, while the
     * 170.062 branch uses the longer error form. Keep that in mind when searching for the
     * drawables.
     */
    public static int getNotificatinErrorIcon(String channel) {

        if ("170.062".equals(channel)) {
            return R.drawable.ic_notification_error_indonesia;
        } else if ("170.607".equals(channel)) {
            return R.drawable.ic_notification_err_guardian;
        } else if ("170.608".equals(channel)) {
            return R.drawable.ic_notification_err_greencarbon;
        } else if ("170.901".equals(channel)) {
            return R.drawable.ic_notification_ok_templogo;
        } else if ("170.GN2".equals(channel)) {
            return R.drawable.ic_notification_err_guizhounv2;
        } else if ("170.Q878".equals(channel)) {
            return R.drawable.ic_notification_err_agt;
        } else if ("170.DSJA1_1".equals(channel) || "170.4402".equals(channel) || "170.4403".equals(channel) || "170.321".equals(channel)
                || "170.None".equals(channel) || "170.32_1".equals(channel) || "170.02_1".equals(channel) || "170.YM".equals(channel) || "170.V6Pro".equals(channel)) {
            return R.drawable.ic_notification_err_neutral;
        } else if ("170.HM1".equals(channel)) {
            return R.drawable.ic_notification_err_hongmen;
        } else if ("170.XZ".equals(channel)) {
            return R.drawable.ic_notification_err_xiangzhougongan;
        } else if ("170.smart".equals(channel)) {
            return R.drawable.ic_notification_err_smart;
        } else if ("170.itp".equals(channel)) {
            return R.drawable.ic_notification_err_itp;
        } else if ("170.stele".equals(channel)) {
            return R.drawable.ic_notification_err_stele;
        } else if ("170.titanes".equals(channel)) {
            return R.drawable.ic_notification_err_titanes;
        } else if ("170.rigidex".equals(channel)) {
            return R.drawable.ic_notification_err_rigidex;
        } else if ("170.radioip".equals(channel)) {
            return R.drawable.ic_notification_err_radioip;
        } else if ("170.moto_1".equals(channel)) {
            return R.drawable.ic_notification_err_moto;
        } else if ("170.critical".equals(channel) || "170.critical_2".equals(channel)) {
            return R.drawable.ic_notification_err_critical;
        } else if ("170.talkplus".equals(channel)) {
            return R.drawable.ic_notification_err_talkplus;
        } else if ("170.onecomm".equals(channel)) {
            return R.drawable.ic_notification_err_onecomm;
        } else if ("170.tigo".equals(channel)) {
            return R.drawable.ic_notification_err_tigo;
        }else if ("170.hv".equals(channel)) {
            return R.drawable.ic_notification_err_hv;
        } else if ("170.stratigos".equals(channel)) {
            return R.drawable.ic_notification_err_stratigos;
        }else if ("170.talkptt".equals(channel)) {
            return R.drawable.ic_notification_err_talkptt;
        }else if (ModelManager.isChaveirimVersion()) {
            return R.drawable.ic_notification_err_chaveirim;
        }else if ("170.PTTPRO".equals(channel)) {
            return R.drawable.ic_notification_err_pttpro;
        }

        // Fallback error icon. Any channel that is added to the success lookup but not here would
        // show a branded success icon next to this generic one.
        return R.drawable.ic_notification_err;
    }

    /**
     * Returns the plain notification icon. The chain lists the same channels in the same order as
     * the success and error lookups. A new channel therefore needs a branch in all three methods,
     * or its notifications will mix branded and default icons.
     */
    public static int getNotificatinIcon(String channel) {

        if ("170.062".equals(channel)) {
            return R.drawable.ic_notification_indonesia;
        } else if ("170.607".equals(channel)) {
            return R.drawable.ic_notification_guardian;
        } else if ("170.608".equals(channel)) {
            return R.drawable.ic_notification_greencarbon;
        } else if ("170.901".equals(channel)) {
            return R.drawable.ic_notification_ok_templogo;
        } else if ("170.GN2".equals(channel)) {
            return R.drawable.ic_notification_guizhounv2;
        } else if ("170.Q878".equals(channel)) {
            return R.drawable.ic_notification_agt;
        } else if ("170.DSJA1_1".equals(channel) || "170.4402".equals(channel) || "170.4403".equals(channel) || "170.321".equals(channel)
                || "170.None".equals(channel) || "170.32_1".equals(channel) || "170.02_1".equals(channel) || "170.YM".equals(channel) || "170.V6Pro".equals(channel)) {
            return R.drawable.ic_notification_neutral;
        } else if ("170.HM1".equals(channel)) {
            return R.drawable.ic_notification_hongmen;
        } else if ("170.XZ".equals(channel)) {
            return R.drawable.ic_notification_xiangzhougongan;
        } else if ("170.smart".equals(channel)) {
            return R.drawable.ic_notification_smart;
        } else if ("170.itp".equals(channel)) {
            // The itp branch uses a drawable named with an extra segment, unlike the ok and err
            // variants for the same channel.
            return R.drawable.ic_notification_lordatia_itp;
        } else if ("170.stele".equals(channel)) {
            return R.drawable.ic_notification_stele;
        } else if ("170.titanes".equals(channel)) {
            return R.drawable.ic_notification_titanes;
        } else if ("170.rigidex".equals(channel)) {
            return R.drawable.ic_notification_rigidex;
        } else if ("170.radioip".equals(channel)) {
            return R.drawable.ic_notification_radioip;
        } else if ("170.moto_1".equals(channel)) {
            return R.drawable.ic_notification_moto;
        } else if ("170.critical".equals(channel) || "170.critical_2".equals(channel)) {
            return R.drawable.ic_notification_critical;
        } else if ("170.talkplus".equals(channel)) {
            return R.drawable.ic_notification_talkplus;
        } else if ("170.onecomm".equals(channel)) {
            return R.drawable.ic_notification_onecomm;
        } else if ("170.tigo".equals(channel)) {
            return R.drawable.ic_notification_tigo;
        } else if ("170.hv".equals(channel)) {
            return R.drawable.ic_notification_hv;
        } else if ("170.stratigos".equals(channel)) {
            return R.drawable.ic_notification_stratigos;
        } else if ("170.talkptt".equals(channel)) {
            return R.drawable.ic_notification_talkptt;
        }else if (ModelManager.isChaveirimVersion()) {
            return R.drawable.ic_notification_chaveirim;
        }  else if ("170.PTTPRO".equals(channel)) {
            return R.drawable.ic_notification_pttpro;
        }


        // The fallback here is ic_notification_old, not a name paired with the ok and err
        // defaults.
        return R.drawable.ic_notification_old;
    }

    /**
     * Returns the logo for the login screen. IDs come from both R.drawable and R.mipmap. The
     * critical, talkplus, onecomm, tigo, hv, stratigos, talkptt, chaveirim and pttpro branches use
     * mipmap, and so does the default. The remaining branches use drawable, so callers should
     * treat the result as a plain resource ID of either type.
     */
    public static int getLoginLogoIcon(String channel) {

        if ("170.062".equals(channel)) {
            return R.drawable.ic_launcher_indonesia;
        } else if ("170.607".equals(channel)) {
            return R.drawable.ic_launcher_guardian;
        } else if ("170.608".equals(channel)) {
            return R.drawable.ic_launcher_greencarbon;
        } else if ("170.901".equals(channel)) {
            return R.drawable.ic_launcher_templogo;
        } else if ("170.GN2".equals(channel)) {
            return R.drawable.ic_launcher_guizhounv2;
        } else if ("170.Q878".equals(channel)) {
            return R.drawable.ic_launcher_agt;
        } else if ("170.DSJA1_1".equals(channel) || "170.4402".equals(channel) || "170.4403".equals(channel) || "170.321".equals(channel)
                || "170.None".equals(channel) || "170.32_1".equals(channel) || "170.02_1".equals(channel) || "170.YM".equals(channel) || "170.V6Pro".equals(channel)) {
            return R.drawable.ic_launcher_neutral;
        } else if ("170.HM1".equals(channel)) {
            return R.drawable.ic_launcher_hongmen;
        } else if ("170.XZ".equals(channel)) {
            return R.drawable.ic_launcher_xiangzhougongan;
        } else if ("170.smart".equals(channel)) {
            return R.drawable.ic_launcher_smart;
        } else if ("170.itp".equals(channel)) {
            return R.drawable.ic_launcher_itp;
        } else if ("170.stele".equals(channel)) {
            return R.drawable.ic_launcher_stele;
        } else if ("170.titanes".equals(channel)) {
            return R.drawable.ic_launcher_titanes;
        } else if ("170.rigidex".equals(channel)) {
            return R.drawable.ic_launcher_rigidex;
        } else if ("170.critical".equals(channel) || "170.critical_2".equals(channel)) {
            // The critical pair matches two exact strings. "170.critical_3", for example, would
            // fall through to the default logo.
            return R.mipmap.ic_launcher_critical;
        }else if ("170.talkplus".equals(channel)) {
            return R.mipmap.ic_launcher_talkplus;
        }
        else if ("170.radioip".equals(channel)) {
            return R.drawable.ic_launcher_radioip;
        }
        else if ("170.moto_1".equals(channel)) {
            // moto_1 returns the register launcher drawable here, not an ic_launcher_ resource
            // like its neighbours.
            return R.drawable.ic_register_launcher_moto;
        }
        else if ("170.onecomm".equals(channel)) {
            return R.mipmap.ic_launcher_onecomm;
        }
        else if ("170.tigo".equals(channel)) {
            return R.mipmap.ic_launcher_tigo;
        }
        else if ("170.hv".equals(channel)) {
            return R.mipmap.ic_launcher_hv;
        }
        else if ("170.stratigos".equals(channel)) {
            return R.mipmap.ic_launcher_stratigos;
        }
        else if ("170.talkptt".equals(channel)) {
            return R.mipmap.ic_launcher_talkptt;
        }
        else if (ModelManager.isChaveirimVersion()) {
            return R.mipmap.ic_launcher_chaveirim;
        }
        else if ("170.PTTPRO".equals(channel)) {
            return R.mipmap.ic_launcher_pttpro;
        }

        // Default launcher mipmap for unlisted channels.
        return R.mipmap.ic_launcher;
    }

    /**
     * Returns the display name for the channel. Each branch reads the string through
     * BaseApplication.getContext().getString, so the text comes from that context's resources at
     * call time. The chain covers fewer channels than the image lookups. 170.062, 170.607,
     * 170.608, 170.901, 170.GN2, 170.Q878 and 170.HM1 have their own images but no branch here, so
     * they get the default app_name.
     */
    public static String getAppNameFromChannel(String channel) {

        if ("170.DSJA1_1".equals(channel) || "170.4402".equals(channel)
                || "170.4403".equals(channel) || "170.321".equals(channel) || "170.None".equals(channel)
                || "170.32_1".equals(channel) || "170.02_1".equals(channel) || "170.YM".equals(channel)) {
            // Eight of the nine neutral-image channels resolve to the neutral name. 170.V6Pro is
            // excluded from this group and tested on its own further down.
            return BaseApplication.getContext().getString(R.string.app_name_neutral);
        } else if ("170.XZ".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_xiangzhougongan);
        } else if ("170.smart".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_smart_talk);
        } else if ("170.itp".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_itp);
        } else if ("170.stele".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_stele);
        } else if ("170.titanes".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_titanes);
        } else if ("170.rigidex".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_rigidex);
        } else if ("170.critical".equals(channel) || "170.critical_2".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_critical);
        } else if ("170.talkplus".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_talkplus);
        }
        else if ("170.radioip".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_radioip);
        }
        else if ("170.moto_1".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_moto);
        }
        else if ("170.onecomm".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_onecomm);
        }
        else if ("170.tigo".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_tigo);
        }
        else if ("170.hv".equals(channel)) {
            // 170.hv has its own images in every image lookup but shares the neutral app name with
            // the group above.
            return BaseApplication.getContext().getString(R.string.app_name_neutral);
        }
        else if ("170.stratigos".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_stratigos);
        }
        else if ("170.V6Pro".equals(channel)) {
            // 170.V6Pro shows neutral images but gets its own name, so its name and its images
            // come from different sets.
            return BaseApplication.getContext().getString(R.string.app_name_preven_loss);
        }
        else if ("170.talkptt".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_talkptt);
        }
        else if (ModelManager.isChaveirimVersion()) {
            return BaseApplication.getContext().getString(R.string.app_name_chaveirim);
        }
        else if ("170.PTTPRO".equals(channel)) {
            return BaseApplication.getContext().getString(R.string.app_name_pttpro);
        }

        // Default name for any channel without a branch, or for null, when the ModelManager check
        // is false.
        return BaseApplication.getContext().getString(R.string.app_name);
    }
}
