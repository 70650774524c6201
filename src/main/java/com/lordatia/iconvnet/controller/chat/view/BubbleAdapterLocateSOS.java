/*
 * Shows an SOS location message in a chat bubble by inflating the left or right layout for its
 * direction, hiding the location icon and showing "SOS:" followed by the stored address. When the
 * stored address is empty, getView starts an asynchronous AMap reverse geocode from the content's
 * latitude and longitude strings. On success the callback writes the address into both the content
 * bean and the text view, so a later getView on this adapter uses the stored address without a new
 * lookup. Tapping the bubble's content area stops the vibration through VibratorUtil.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatItemEntity;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentLocaleSOS;
import com.lordatia.iconvnet.utils.VibratorUtil;

public class BubbleAdapterLocateSOS extends BubbleAdatpter implements GeocodeSearch.OnGeocodeSearchListener {
    private Context mContext;
    private View mView = null;
    private ProgressBar mProgressBar = null;
    private RelativeLayout mRelativeLayout;
    private ContentLocaleSOS contentLocale;
    private ImageView mIvContent = null;
    private TextView iv_chat_item_text;
    private ChatItem chatItem;
    /**
     * Created only when getView finds no stored address; otherwise it stays null.
     */
    private GeocodeSearch mGeocodeSearch;

    public BubbleAdapterLocateSOS(Context context, ChatItemEntity entity,
                                  int direction, ChatItem chatItem) {
        super(context, entity, direction);
        mContext = context;
        this.chatItem = chatItem;
        // The cast throws ClassCastException in the constructor if the entity holds any other
        // content type.
        contentLocale = (ContentLocaleSOS) entity.getContent();
    }

    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (mDirection == BUBBLE_LEFT)
            mView = inflater.inflate(R.layout.chat_content_left_locale_sos,
                    null);
        else
            mView = inflater.inflate(R.layout.chat_content_right_locale_sos,
                    null);
        mRelativeLayout = (RelativeLayout) mView
                .findViewById(R.id.iv_chat_item_content_rl);
        mProgressBar = (ProgressBar) mView
                .findViewById(R.id.pb_chat_item_compose);
        fillPortaitAndUserName(mView);

        mIvContent = (ImageView) mView.findViewById(R.id.iv_chat_item_content);
        iv_chat_item_text = (TextView) mView
                .findViewById(R.id.iv_chat_item_text);
        // The icon is set and then hidden, so the bubble shows only the text.
        mIvContent.setImageResource(R.drawable.location);
        mIvContent.setVisibility(View.GONE);

        mRelativeLayout.setOnClickListener(new LocaleImageOnclickListener());
        String bdAddress = contentLocale.getBdAddress();
        // Only the empty string starts a lookup; a null address is not equal to "" and is
        // concatenated as "SOS:null".
        if ("".equals(bdAddress)) {
            getAddrForLocation();
        } else {
            iv_chat_item_text.setText("SOS:" + bdAddress);
        }
        return mView;
    }

    private void getAddrForLocation() {
        // The address of the message's point, within 30 m, as MyLocationManager asks for that of an own SOS.
        mGeocodeSearch = new GeocodeSearch(mContext);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        // Both coordinates are parsed from strings, latitude first, so a non-numeric value throws
        // NumberFormatException here.
        RegeocodeQuery query = new RegeocodeQuery(
                new LatLonPoint(Double.parseDouble(contentLocale.getLatitude()), Double.parseDouble(contentLocale.getLongtitude())), 30f,
                GeocodeSearch.AMAP);
        // getView has already returned its view by the time the answer arrives, so the text stays
        // as inflated until a successful callback fills it.
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A failed lookup (as offline) brings its error code and no result; the bubble keeps its text.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            // Storing the address in the shared content bean lets the next getView take the else
            // branch and skip the network call.
            contentLocale.setBdAddress(formatAddress);
            iv_chat_item_text.setText("SOS:" + formatAddress);
        }
    }

    /**
     * Only reverse lookups are issued, so forward geocode results never need handling.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    class LocaleImageOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            VibratorUtil.stopVibrator();
        }

    }

}
