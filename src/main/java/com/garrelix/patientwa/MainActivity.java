/*
 * Hosts three bottom tabs, each backed by one fragment placed in the lin_content container.
 * initView picks up any fragments the manager already holds by tag and then shows the first tab.
 * Each tab tap calls changeFragment, which hides every existing tab fragment, adds the chosen one
 * on first use or shows it afterwards, and then swaps the three tab icons. The back key must be
 * pressed twice within two seconds to finish the activity.
 */
package com.garrelix.patientwa;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrelix.patientwa.base.BaseFragmentActivity;
import com.garrelix.patientwa.fragment.HomeFragment;
import com.garrelix.patientwa.fragment.InquiryFragment;
import com.garrelix.patientwa.fragment.MineFragment;

public class MainActivity extends BaseFragmentActivity {

    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.img_inquiry)
    ImageView imgInquiry;
    @BindView(R.id.rl_inquiry)
    RelativeLayout rlInquiry;
    @BindView(R.id.img_mine)
    ImageView imgMine;
    @BindView(R.id.rl_mine)
    RelativeLayout rlMine;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    Context context;
    HomeFragment homeFragment;
    InquiryFragment inquiryFragment;
    MineFragment mineFragment;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = this;

    }

    @Override
    protected void initView() {
        super.initView();
        manager = getSupportFragmentManager();
        // After a recreation the manager has restored the tab fragments; they are taken up again
        // by tag, so that they are hidden and shown instead of added a second time.
        homeFragment = (HomeFragment) manager.findFragmentByTag("home");
        inquiryFragment = (InquiryFragment) manager.findFragmentByTag("inquiry");
        mineFragment = (MineFragment) manager.findFragmentByTag("mine");
        changeFragment(0);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }

    /**
     * 展示Fragment
     */

    public void changeFragment(int flag) {
        // The transaction is started before hide() because hide adds its steps to this same
        // transaction.
        transaction = manager.beginTransaction();
        hide();
        switch (flag) {
            case 0:
                // Created once and added with the tag home. These tags must match the ones
                // initView looks up, or a recreated activity would add a second copy.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    this.transaction.add(R.id.lin_content, homeFragment, "home");
                } else {
                    transaction.show(homeFragment);
                }

                break;
            case 1:
                if (inquiryFragment == null) {
                    inquiryFragment = new InquiryFragment();
                    transaction.add(R.id.lin_content, inquiryFragment, "inquiry");
                } else {
                    transaction.show(inquiryFragment);
                }
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.lin_content, mineFragment, "mine");
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go ahead even after state has been saved, though
        // the change may then be missing from that saved state. A flag other than 0, 1 or 2 only
        // hides fragments, leaving the container empty.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     */
    public void hide() {
        // Hides only fragments created so far and skips null ones; on the very first call all
        // three may be null, so nothing is hidden.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (inquiryFragment != null) {
            transaction.hide(inquiryFragment);
        }
    }

    /**
     * All three tab rows share this handler. Each case selects its fragment, sets its own icon to
     * the selected drawable and sets the other two to the normal drawable.
     */
    @OnClick({R.id.rl_home, R.id.rl_inquiry, R.id.rl_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_home:
                changeFragment(0);
                imgHome.setImageDrawable(getResources().getDrawable(R.drawable.img_home_select));
                imgInquiry.setImageDrawable(getResources().getDrawable(R.drawable.img_inquiry_nor));
                imgMine.setImageDrawable(getResources().getDrawable(R.drawable.img_mine_nor));
                break;
            case R.id.rl_inquiry:
                changeFragment(1);
                imgHome.setImageDrawable(getResources().getDrawable(R.drawable.img_home_nor));
                imgInquiry.setImageDrawable(getResources().getDrawable(R.drawable.img_inquiry_select));
                imgMine.setImageDrawable(getResources().getDrawable(R.drawable.img_mine_nor));
                break;
            case R.id.rl_mine:
                changeFragment(2);
                imgHome.setImageDrawable(getResources().getDrawable(R.drawable.img_home_nor));
                imgInquiry.setImageDrawable(getResources().getDrawable(R.drawable.img_inquiry_nor));
                imgMine.setImageDrawable(getResources().getDrawable(R.drawable.img_mine_select));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: the first press at time t, with exitTime 0, shows the hint and stores t. A
            // second press at t + 1500 is within 2000 ms and finishes the activity; one at t +
            // 2500 shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次将退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }
}
