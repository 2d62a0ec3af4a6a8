/*
 * A dialog that lists, by name, the pay channels stored in DcPayChannelList. The order arrives
 * through the static setDcPayParam, which must be called before a row is tapped. A tap stamps the
 * order with the channel name and the current time, records it as pending, opens the channel's pay
 * link and closes.
 */
package com.obnetia.framework.recharge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.util.ResourcesUtil;
import com.obnetia.framework.util.checkOrderId;

import java.util.ArrayList;

/**
 * Lists the stored pay channels by name; choosing one opens its pay link for the order, tracks the
 * order and closes.
 */
public class DcRechargeSelectActivity extends DcBaseDialog {
    /**
     * Static, so every instance shares it and the order outlives the dialog; a tapped row updates
     * whichever order was set last.
     */
    private static DcPayParam sDcPayParam;
    private final Activity mActivity;

    public DcRechargeSelectActivity(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public static void setDcPayParam(DcPayParam param) {
        sDcPayParam = param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择支付方式");
        setContentView(ResourcesUtil.getLayoutId(mActivity, "prilelor_pay_select_dialog"));
        // The list is read once, here. Because setServerPayList replaces the list, a later
        // replacement does not reach a dialog already created.
        final ArrayList<DcPayChannelInfo> payList = DcPayChannelList.getServerPayList();
        ArrayList<String> names = new ArrayList<String>();
        for (DcPayChannelInfo info : payList) {
            names.add(info.name);
        }
        ListView listView = (ListView) findViewById(ResourcesUtil.getViewID(mActivity, "pay_list"));
        // Rows keep payList's order, so a row's position is also its index in payList.
        listView.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DcPayChannelInfo info = payList.get(position);
                sDcPayParam.setPayType(info.name);
                sDcPayParam.setCreteTime(System.currentTimeMillis());
                // Recorded before the pay link opens, so the order stays pending for checkState
                // even if the app is closed during payment.
                checkOrderId.addOrderId(mActivity, sDcPayParam.getOrderID(), sDcPayParam);
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.pay)));
                dismiss();
            }
        });
    }
}
