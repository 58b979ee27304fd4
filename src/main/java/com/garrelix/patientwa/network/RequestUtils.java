/*
 * Wraps each ApiService endpoint in a static method that starts the request and hands the result
 * to a PostObserver. Every method follows the same three steps: fetch the service from
 * RetrofitUtils.getApiService(), pass the Observable through RxHelper.observableIO2Main built from
 * the given activity or fragment, then subscribe the observer. The request is sent only by
 * subscribing, and the methods return nothing. Success and failure therefore reach the caller only
 * through the observer's callbacks. Two upload helpers first turn a file path into a multipart
 * part.
 */
package com.garrelix.patientwa.network;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.garrelix.patientwa.network.bean.DoctorListBean;
import com.garrelix.patientwa.network.bean.DoctorListsBean;
import com.garrelix.patientwa.network.bean.InquiryDetailBean;
import com.garrelix.patientwa.network.bean.InquiryListBean;
import com.garrelix.patientwa.network.bean.LoginBean;
import com.garrelix.patientwa.network.bean.NoticeListBean;
import com.garrelix.patientwa.network.bean.UploadBean;
import com.garrelix.patientwa.network.bean.UserInfoBean;
import com.garrelix.patientwa.network.bean.WeChatPayEntities;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestUtils {
    public static void sendcode(RxAppCompatActivity activity,String phone, PostObserver<BasesResponse> observer) {
        // The explicit type argument on observableIO2Main pins the transformer to BasesResponse so
        // that the composed stream matches the observer's type; every method below repeats this
        // pattern.
        RetrofitUtils.getApiService()
                .sendcode(phone)
                .compose(RxHelper.<BasesResponse>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * phone and code are forwarded in the order ApiService.login declares them; because both are
     * Strings, swapping them would compile but send each under the other's field name.
     */
    public static void login(RxAppCompatActivity activity,String phone,String code, PostObserver<LoginBean> observer) {
        RetrofitUtils.getApiService()
                .login(phone,code)
                .compose(RxHelper.<LoginBean>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * Here the fragment, not an activity, is what gets handed to RxHelper.
     */
    public static void getuserinfo(RxFragment fragment , String token, String id, PostObserver<BaseResponse<UserInfoBean>> observer) {
        RetrofitUtils.getApiService()
                .getuserinfo(token,id)
                .compose(RxHelper.<BaseResponse<UserInfoBean>>observableIO2Main(fragment))
                .subscribe(observer);
    }

    /**
     * The request is identical to getuserinfo, for an activity.
     */
    public static void getuserinfoact(RxAppCompatActivity activity , String token, String id, PostObserver<BaseResponse<UserInfoBean>> observer) {
        RetrofitUtils.getApiService()
                .getuserinfo(token,id)
                .compose(RxHelper.<BaseResponse<UserInfoBean>>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * Null nickName or ptDistrict is passed straight through without any check.
     */
    public static void updateuserinfo(RxAppCompatActivity activity,String token, String id,String nickName,String ptDistrict, PostObserver<BaseResponse> observer) {
        RetrofitUtils.getApiService()
                .updateuserinfo(token,id,nickName,ptDistrict)
                .compose(RxHelper.<BaseResponse>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * The file is only named here, not opened: okhttp reads its bytes when the request body is
     * written, so a missing or unreadable path surfaces as an error in the observer rather than as
     * an exception thrown from this call.
     */
    public static void upImagView(RxAppCompatActivity activity, String token , String filePath, PostObserver<UploadBean> observer) {
        File file = new File(filePath);
        // 创建 RequestBody，用于封装 请求RequestBody
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RetrofitUtils.getApiService()
                .uploadImage(token,body)
                .compose(RxHelper.<UploadBean>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * Builds the same multipart part as upImagView, then also sends id as a URL query parameter
     * through ApiService.uploadheader.
     */
    public static void uphead(RxAppCompatActivity activity, String token , String id , String filePath, PostObserver<UploadBean> observer) {
        File file = new File(filePath);
        // 创建 RequestBody，用于封装 请求RequestBody
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RetrofitUtils.getApiService()
                .uploadheader(token,id,body)
                .compose(RxHelper.<UploadBean>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void getdepart(RxAppCompatActivity activity,String token
            , PostObserver<BaseResponse<ArrayList<DoctorListBean>>> observer) {
        RetrofitUtils.getApiService()
                .getdepart(token)
                .compose(RxHelper.<BaseResponse<ArrayList<DoctorListBean>>>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * limit is fixed at "200" for every page, so a call with page 3 posts page=3&limit=200;
     * callers control only the page number.
     */
    public static void getdoctorlist(RxAppCompatActivity activity,String token, String deptId, String serviceType , int page
            , PostObserver<BaseResponse<DoctorListsBean>> observer) {
        RetrofitUtils.getApiService()
                .getdoctorlist(token,deptId,serviceType,page,"200")
                .compose(RxHelper.<BaseResponse<DoctorListsBean>>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void sendpatientinfo(RxAppCompatActivity activity,String token, String seeCode
            , String askOrderId, String id, String doctorId, String ptNo
            , String geName, String ptAge, String ptAddress, String birthday, String idNo
            , String paCasePic, String paOtherPic, String paCheckReportPic
            , String paImgCheckReportPic, String paUserAppeal, String ptDistrict, String insClassName, String videoTime
            , PostObserver<BasesResponse> observer) {
        // Arguments are forwarded positionally in ApiService's declared order, and since all
        // eighteen fields are Strings the compiler cannot catch a swapped pair, so keep both
        // parameter lists aligned when adding or removing a field.
        RetrofitUtils.getApiService()
                .sendpatientinfo(token,seeCode,askOrderId,id,doctorId,ptNo,geName,ptAge,ptAddress,birthday,idNo
                ,paCasePic,paOtherPic,paCheckReportPic,paImgCheckReportPic,paUserAppeal,ptDistrict,insClassName,videoTime)
                .compose(RxHelper.<BasesResponse>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * The caller chooses limit, unlike getdoctorlist.
     */
    public static void getwenzhenlist(RxFragment fragment,String token, String seeCode, String ptId, int page, String limit
                                                            , PostObserver<InquiryListBean> observer) {
        RetrofitUtils.getApiService()
                .getwenzhenlist(token,seeCode,ptId,page,limit)
                .compose(RxHelper.<InquiryListBean>observableIO2Main(fragment))
                .subscribe(observer);
    }

    /**
     * totalFee is forwarded unchanged as a String, so any amount formatting has to happen in the
     * caller.
     */
    public static void submitorder(RxAppCompatActivity activity,String token, String doctorId
            , String ptId, String seeCode, String totalFee
            , PostObserver<WeChatPayEntities> observer) {
        RetrofitUtils.getApiService()
                .submitorder(token,doctorId,ptId,seeCode,totalFee)
                .compose(RxHelper.<WeChatPayEntities>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void getwenzhendetail(RxAppCompatActivity activity,String token,String askOrderId , PostObserver<InquiryDetailBean> observer) {
        RetrofitUtils.getApiService()
                .getwenzhendetail(token,askOrderId)
                .compose(RxHelper.<InquiryDetailBean>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * page and limit are both Strings here, whereas getwenzhenlist and getdoctorlist take page as
     * an int.
     */
    public static void getnoticelist(RxAppCompatActivity activity, String token, String page, String limit, PostObserver<BaseResponse<NoticeListBean>> observer) {
        RetrofitUtils.getApiService()
                .getnoticelist(token,page,limit)
                .compose(RxHelper.<BaseResponse<NoticeListBean>>observableIO2Main(activity))
                .subscribe(observer);
    }

    public static void getnoticeinfo(RxAppCompatActivity activity, String token, String id, PostObserver<BasesResponse> observer) {
        RetrofitUtils.getApiService()
                .getnoticeinfo(token,id)
                .compose(RxHelper.<BasesResponse>observableIO2Main(activity))
                .subscribe(observer);
    }

    /**
     * This is the only method that takes an RxFragmentActivity, and it sends no token; type and
     * version go as form fields.
     */
    public static void getlatestversion(RxFragmentActivity activity,String type, String version, PostObserver<BaseResponse> observer) {
        RetrofitUtils.getApiService()
                .getlatestversion(type,version)
                .compose(RxHelper.<BaseResponse>observableIO2Main(activity))
                .subscribe(observer);
    }
}
