/*
 * Shows an update prompt built from ConfigBean info: a title, a version label in two places, and
 * the change notes as a list. The right button logs a stat and opens the app's market page. The
 * left button either finishes the activity or records a skip. Both buttons pass through one shared
 * repeat-click guard, and what each does branches on whether isConstraint() returns 0.
 */
package com.telrabex.doconfig.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrabex.doconfig.R;
import com.telrabex.doconfig.helper.ConfigStats;
import com.telrabex.doconfig.data.ConfigBean;
import com.telrabex.doconfig.data.ConfigSource;
import com.weltaria.common.UserApp;
import com.weltaria.common.act.BaseAct;
import com.weltaria.common.utils.MarketLauncher;
import com.weltaria.common.utils.AppSettings;


public class UpdateDialog extends ConfigDialog {

    /**
     * getLayoutRes sets this to true during the base constructor, before this initializer runs, so
     * initContent already sees true.
     */
    protected boolean selected = true;
    /**
     * These view fields are filled by bindViews inside the base constructor; an explicit
     * initializer here would run afterwards and overwrite them.
     */
    private Button leftButton;
    private Button rightButton;
    private RecyclerView contentList;
    private TextView titleView;
    private TextView versionView;
    private TextView versionView2;



    public UpdateDialog(Activity activity, ConfigSource config) {
        super(activity, config);
    }

    private void onLeftButtonClicked() {
        if (isDoubleClick()) return;
        handleLeftAction();
    }

    private long lastClickTime;

    // Treats a click within 400 ms of the previous one as a repeated click
    private boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick = currentTime - lastClickTime < 400;
        // Updated even for ignored clicks and shared by both buttons. Clicks at 1000 and 1300 ms
        // make the second a repeat, and a third at 1600 ms is also ignored because it is measured
        // from 1300.
        this.lastClickTime = currentTime;
        return isDoubleClick;
    }


    private void handleRightAction() {
        ConfigStats.show();
        Activity activity = activityRef.get();
        if (activity != null)
            MarketLauncher.openMarket(activity, UserApp.getAppPkgName(UserApp.curApp()), AppSettings.getInstance().getUpdateTarget());
        // When isConstraint() is 0, the dialog stays open after the market is opened.
        if (configBean.isConstraint() != 0) {
            dismiss();
        }
    }

    private void handleLeftAction() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        // With isConstraint() at 0 this button finishes the hosting activity; otherwise it only
        // records a skip. The dialog is dismissed either way.
        if (configBean.isConstraint() == 0) {
            ConfigStats.dismiss();
            ((BaseAct)this.activityRef.get()).finishAct();
        } else {
            ConfigStats.skip();
        }
        dismiss();
    }

    private void onRightButtonClicked() {
        if (isDoubleClick()) return;
        handleRightAction();
    }

    @Override
    protected void bindViews(View container) {
        this.contentList = (RecyclerView) container.findViewById(R.id.tv_dialog_rv);
        this.titleView = (TextView) container.findViewById(R.id.tv_dialog_title);
        this.versionView = (TextView) container.findViewById(R.id.tv_version_name);
        this.versionView2 = (TextView) container.findViewById(R.id.tv_version_name1);
        this.rightButton = (Button) container.findViewById(R.id.bt_right);
        this.leftButton = (Button) container.findViewById(R.id.bt_left);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_right) {
            onRightButtonClicked();
        } else if (id == R.id.bt_left) {
            onLeftButtonClicked();
        }
    }

    @Override
    protected int getLayoutRes(ConfigSource config) {
        selected = true;
        return R.layout.do_config_normal_style_default;
    }

    @Override
    protected void initContent() {
        // With no config, the views stay empty and no click listeners are bound; the dialog is
        // then cancelable instead.
        if (configBean == null) return;
        String title = configBean.getInfo().getConfigTitle();
        String content = this.configBean.getInfo().getConfigInfo();
        // For example, a config code of 12 gives the label V12.
        String versionName = "V" +  this.configBean.getInfo().getConfigCode();
        this.versionView.setText(versionName);
        this.versionView2.setText(versionName);
        ContentAdapter adapter = new ContentAdapter(content, selected);
        this.contentList.setLayoutManager(new LinearLayoutManager(activityRef.get()));
        this.contentList.setAdapter(adapter);
        this.titleView.setText(TextUtils.isEmpty(title)
                ? getActivity().getString(R.string.ask_to_update_new_version)
                : title);

        // Only the 0 case restyles the left button as an exit action, which matches
        // handleLeftAction finishing the activity in that case.
        if (this.configBean.isConstraint() == 0) {
            leftButton.setText(R.string.exit_game);
            leftButton.setBackgroundResource(R.drawable.do_config_bt_red);
            leftButton.setTextColor(activityRef.get().getResources().getColor(R.color.color_red));
        }
        bindClickListeners(rightButton, leftButton);
    }
}
