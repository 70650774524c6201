/*
 * RemoteViews for a notification layout that shows an icon, the account name and a status line.
 * setAccountInfos always sets the icon for the current channel. It fills the name and status only
 * when SipLoginAccountInfo reports a valid account. The context and AttributeSet constructors use
 * only the package name.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.LogoForChannelManager;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.tracer.Tracer;

public class RegistrationNotification extends RemoteViews {
    private static final String THIS_FILE = "RegistrationNotification";

    private static final Integer iconId = R.id.icon;
    private static final Integer titleId = R.id.account_label;
    private static final Integer descId = R.id.account_label_desc;

    public RegistrationNotification(String packageName) {
        super(packageName, R.layout.notification_registration_layout);
    }

    public RegistrationNotification(Context context) {
        this(context.getPackageName());
    }

    public RegistrationNotification(Context context, AttributeSet attrs) {
        this(context.getPackageName());
    }

    public RegistrationNotification(Context context, AttributeSet attrs,
            int defStyle) {
        this(context.getPackageName());
    }

    /*
     * 改变在状态栏的帐户信息
     */
    public void setAccountInfos(Context context, int status,
            boolean isSocketConnected) {
        setImageViewResource(iconId,
                LogoForChannelManager.getNotificatinIcon(GlobalDefine.getChannel()));

        // With no valid account, the title and description keep their earlier values.
        if (SipLoginAccountInfo.isValid()) {
            String accountName = SipLoginAccountInfo.getUserName();
            setTextViewText(titleId, accountName);

            // Any status code outside the three cases keeps the offline tip.
            int statusTip = R.string.tip_status_offline;
            switch (status) {
                case GlobalDefine.USER_STATUS_OFFLINE:
                    statusTip = R.string.tip_status_offline;
                    break;
                case GlobalDefine.USER_STATUS_NODISTURB:
                    statusTip = R.string.tip_status_nodisturb;
                    break;

                case GlobalDefine.USER_STATUS_ONLINE:
                    statusTip = R.string.tip_status_online;
                    break;

                default:
                    break;
            }

            // While JNIMediaManager reports no socket, the status is replaced: the logining tip if
            // isSocketConnected is true, else the neterror tip.
            if (!JNIMediaManager.mIsSocketConnected) {
                if (isSocketConnected) {
                    statusTip = R.string.tip_status_offline_logining;
                }
                else {
                    statusTip = R.string.tip_status_offline_neterror;
                }
            }

            String st = context.getString(statusTip);
            setTextViewText(descId, st);

            Tracer.d(THIS_FILE, "status bar message update to " + st);
        }
    }

    /**
     * Colours only the title; a null colour changes nothing.
     */
    public void setTextsColor(Integer color) {
        if (color == null) {
            return;
        }

        setTextColor(titleId, color);
    }
}
