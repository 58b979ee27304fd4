/*
 * Runs the personal-center tab: it switches between logged-out and logged-in layouts, loads the
 * member's profile and avatar, and routes taps to the related screens. The saved member_id decides
 * both which layout initView shows and whether loadData queries the server with the saved token.
 * initView registers with EventBus, and onDestroy unregisters. Each UserInfoEvent reruns loadData,
 * which refreshes the cached profile and the avatar. The cached profile is what the user-info
 * screen receives.
 */
package com.garrelix.patientwa.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garrelix.patientwa.LoginActivity;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseFragment;
import com.garrelix.patientwa.mine.PersonNewsActivity;
import com.garrelix.patientwa.mine.PersonalFileActivity;
import com.garrelix.patientwa.mine.SettingActivity;
import com.garrelix.patientwa.mine.UserInfoActivity;
import com.garrelix.patientwa.network.BaseResponse;
import com.garrelix.patientwa.network.PostObserver;
import com.garrelix.patientwa.network.RequestUtils;
import com.garrelix.patientwa.network.bean.UserInfoBean;
import com.garrelix.patientwa.network.bean.UserInfoEvent;
import com.garrelix.patientwa.utils.SPUtil;
import com.garrelix.patientwa.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {
    @BindView(R.id.img_mine_setting)
    ImageView imgMineSetting;
    @BindView(R.id.lin_minenotlogin)
    LinearLayout linMinenotlogin;
    @BindView(R.id.img_touxiang)
    ImageView imgTouxiang;
    @BindView(R.id.tv_mine_userinfo)
    TextView tvMineUserinfo;
    @BindView(R.id.lin_minelogin)
    LinearLayout linMinelogin;
    @BindView(R.id.img_mine_news)
    ImageView imgMineNews;
    @BindView(R.id.tv_mine_mynews)
    TextView tvMineMynews;
    @BindView(R.id.tv_mine_record)
    TextView tvMineRecord;
    @BindView(R.id.tv_mine_recipe)
    TextView tvMineRecipe;
    @BindView(R.id.tv_mine_case)
    TextView tvMineCase;
    @BindView(R.id.tv_mine_aboutwa)
    TextView tvMineAboutwa;
    @BindView(R.id.fra_myrecord)
    FrameLayout fraMyrecord;
    @BindView(R.id.fra_myrecipe)
    FrameLayout fraMyrecipe;
    @BindView(R.id.fra_mycase)
    FrameLayout fraMycase;
    @BindView(R.id.tv_logininfo)
    TextView tvLogininfo;
    @BindView(R.id.titlelayout)
    LinearLayout titlelayout;
    Unbinder unbinder;

    /**
     * Set only by a successful profile response and null until then. It is what the
     * tv_mine_userinfo tap passes on to UserInfoActivity.
     */
    UserInfoBean userInfoBean;

    @Override
    protected int getLayoutID() {
        return R.layout.mine_fragment;
    }

    @Override
    public void loadData() {
        super.loadData();

        // An empty saved member_id means logged out. In that case no request is sent, and the
        // avatar keeps whatever the layout shows.
        if(!SPUtil.getString("member_id", "").equals("")){
            //查询信息
            RequestUtils.getuserinfo(this, SPUtil.getString("token", ""),SPUtil.getString("member_id",""), new PostObserver<BaseResponse<UserInfoBean>>(getActivity()) {
                @Override
                public void onNext(BaseResponse<UserInfoBean> entityBaseResponse) {
                    // Only code 0 with a non-null body updates the cache and the avatar. Any other
                    // code is ignored without a message.
                    if (entityBaseResponse.getCode() == 0) {
                        if(entityBaseResponse.getData()!=null){
                            userInfoBean = entityBaseResponse.getData();
                            // The placeholder shows the default avatar image until the head image
                            // has loaded.
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.drawable.img_touxiang);
                            Glide.with(getActivity()).load(userInfoBean.getHeadImg()).apply(options).into(imgTouxiang);

                        }
                    }
                }

                @Override
                public void onFailure(Throwable e, String des) {
                    // A failure only shows its description as a toast. The previous profile and
                    // avatar stay as they were.
                    ToastUtil.showToast(getActivity(),des);
                }
            });
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Views are bound here rather than in onCreateView, so every use of the bound fields has
        // to come after this call.
        unbinder = ButterKnife.bind(this, view);
        initTitleView(view);
        // Paired with the unregister call in onDestroy. While the fragment is registered, each
        // UserInfoEvent reaches onEvent.
        EventBus.getDefault().register(this);
        // Uses the same member_id check as loadData, and exactly one of the two layouts ends up
        // visible.
        if(SPUtil.getString("member_id", "").equals("")){
            linMinenotlogin.setVisibility(View.VISIBLE);
            linMinelogin.setVisibility(View.GONE);
        }else{
            linMinenotlogin.setVisibility(View.GONE);
            linMinelogin.setVisibility(View.VISIBLE);
        }

    }
    @Override
    protected void setUpTitleView() {
        super.setUpTitleView();
        titleTextView.setText("我的");
        // INVISIBLE rather than GONE keeps the back icon's space, so the title does not shift.
        backImageView.setVisibility(View.INVISIBLE);
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(R.drawable.mine_setting);
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),SettingActivity.class));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.tv_logininfo, R.id.tv_mine_userinfo, R.id.tv_mine_mynews, R.id.tv_mine_record, R.id.tv_mine_recipe, R.id.tv_mine_case, R.id.tv_mine_aboutwa, R.id.fra_myrecord, R.id.fra_myrecipe, R.id.fra_mycase,R.id.img_mine_setting,R.id.img_mine_news})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_logininfo:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.tv_mine_userinfo:
                Intent intentuserinfo = new Intent(getActivity(), UserInfoActivity.class);
                // Passes the cached profile, which is still null if no profile load has succeeded
                // yet.
                intentuserinfo.putExtra("info",userInfoBean);
                startActivity(intentuserinfo);
                break;
            case R.id.tv_mine_mynews:
                startActivity(new Intent(getActivity(),PersonNewsActivity.class));
                break;
            case R.id.img_mine_news:

                break;
            // The record, recipe and case text rows all open the login screen. The matching frame
            // tiles further down behave differently.
            case R.id.tv_mine_record:
                startActivity(new Intent(getActivity(), LoginActivity.class));


                break;
            case R.id.tv_mine_recipe:

                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.tv_mine_case:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.img_mine_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.fra_myrecord:
                startActivity(new Intent(getActivity(), PersonalFileActivity.class));
                break;
            case R.id.fra_myrecipe:
                // The recipe and case tiles only show a toast and open no screen.
                ToastUtil.showToast(getActivity(),"暂未开通");
                break;
            case R.id.fra_mycase:
                ToastUtil.showToast(getActivity(),"暂未开通");
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription made in initView.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEvent(UserInfoEvent event) {
        Log.e("aaaa","bbbbb");
        loadData();
    }
}
