/*
 * Declares the backend HTTP endpoints as a Retrofit interface, each method returning an RxJava
 * Observable that performs the request only once subscribed. RequestUtils obtains an
 * implementation through RetrofitUtils.getApiService() and calls these methods with positional
 * arguments, so the parameter order here is the contract those callers depend on. Paths are
 * relative and resolve against the Retrofit base URL. Most calls carry the session token as an
 * HTTP header named token; sendcode, login and getlatestversion send none.
 */
package com.garrelix.patientwa.network;

import com.garrelix.patientwa.network.bean.DoctorListBean;
import com.garrelix.patientwa.network.bean.DoctorListsBean;
import com.garrelix.patientwa.network.bean.InquiryDetailBean;
import com.garrelix.patientwa.network.bean.InquiryListBean;
import com.garrelix.patientwa.network.bean.LoginBean;
import com.garrelix.patientwa.network.bean.NoticeListBean;
import com.garrelix.patientwa.network.bean.UploadBean;
import com.garrelix.patientwa.network.bean.UserInfoBean;
import com.garrelix.patientwa.network.bean.WeChatPayEntities;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * The phone goes as a form-encoded body field, and the response is read as BasesResponse
     * rather than the generic BaseResponse used by other endpoints.
     */
    @FormUrlEncoded
    @POST("app/auth/sendMessageByDoctor")
    Observable<BasesResponse> sendcode(@Field("phone") String phone);

    /**
     * No token header is sent; phone and code are both form fields, and since both are Strings,
     * swapping them at a call site still compiles.
     */
    @FormUrlEncoded
    @POST("app/auth/patientLogin")
    Observable<LoginBean> login(@Field("phone") String phone,
                                @Field("code") String code);

    /**
     * Retrofit leaves the id query parameter off the URL when id is null.
     */
    @GET("app/patient/get")
    Observable<BaseResponse<UserInfoBean>> getuserinfo(@Header("token") String token,
                                                       @Query("id") String id);

    /**
     * Retrofit omits null form fields from the body, so passing null for nickName or ptDistrict
     * sends only the other values.
     */
    @FormUrlEncoded
    @POST("app/patient/update")
    Observable<BaseResponse> updateuserinfo(@Header("token") String token,
                                            @Field("id") String id,
                                            @Field("nickName") String nickName,
                                            @Field("ptDistrict") String ptDistrict);

    /**
     * The multipart part, including its form name and file name, is built by the caller (see
     * RequestUtils.upImagView).
     */
    @Multipart
    @POST("sys/oss/upload")
    Observable<UploadBean> uploadImage(@Header("token") String token,
                                       @Part MultipartBody.Part file);

    /**
     * Mixes a URL query with a multipart body: id travels in the URL, the image in the body.
     */
    @Multipart
    @POST("app/patient/uploadHeadImg")
    Observable<UploadBean> uploadheader(@Header("token") String token,
                                        @Query("id") String id,
                                        @Part MultipartBody.Part file);

    @GET("app/department/queryList")
    Observable<BaseResponse<ArrayList<DoctorListBean>>> getdepart(@Header("token") String token);

    /**
     * page is an int while limit is a String; Retrofit turns both into text, e.g. page 2 with
     * limit "200" becomes page=2&limit=200 in the form body.
     */
    @FormUrlEncoded
    @POST("app/doctor/queryList")
    Observable<BaseResponse<DoctorListsBean>> getdoctorlist(@Header("token") String token,
                                                            @Field("deptId") String deptId,
                                                            @Field("serviceType") String serviceType,
                                                            @Field("page") int page,
                                                            @Field("limit") String limit);

    /**
     * Eighteen String form fields follow the token, so RequestUtils.sendpatientinfo must pass them
     * in exactly this order; a swapped pair still compiles but posts values under the wrong names.
     */
    @FormUrlEncoded
    @POST("app/askOrder/submitPatientCase")
    Observable<BasesResponse> sendpatientinfo(@Header("token") String token,
                                              @Field("seeCode") String seeCode,
                                              @Field("askOrderId") String askOrderId,
                                              @Field("id") String id,
                                              @Field("doctorId") String doctorId,
                                              @Field("ptNo") String ptNo,
                                              @Field("geName") String geName,
                                              @Field("ptAge") String ptAge,
                                              @Field("ptAddress") String ptAddress,
                                              @Field("birthday") String birthday,
                                              @Field("idNo") String idNo,
                                              @Field("paCasePic") String paCasePic,
                                              @Field("paOtherPic") String paOtherPic,
                                              @Field("paCheckReportPic") String paCheckReportPic,
                                              @Field("paImgCheckReportPic") String paImgCheckReportPic,
                                              @Field("paUserAppeal") String paUserAppeal,
                                              @Field("ptDistrict") String ptDistrict,
                                              @Field("insClassName") String insClassName,
                                              @Field("videoTime") String videoTime);

    @GET("app/askOrder/getOrderListByPt")
    Observable<InquiryListBean> getwenzhenlist(@Header("token") String token,
                                               @Query("seeCode") String seeCode,
                                               @Query("ptId") String ptId,
                                               @Query("page") int page,
                                               @Query("limit") String limit);
    /**
     * totalFee is a String sent as given, and the response maps directly to WeChatPayEntities
     * instead of a BaseResponse wrapper.
     */
    @FormUrlEncoded
    @POST("app/wxpay/createOrder")
    Observable<WeChatPayEntities> submitorder(@Header("token") String token,
                                       @Field("doctorId") String doctorId,
                                       @Field("ptId") String ptId,
                                       @Field("seeCode") String seeCode,
                                       @Field("totalFee") String totalFee);

    @GET("app/askOrder/getCase")
    Observable<InquiryDetailBean> getwenzhendetail(@Header("token") String token,
                                                   @Query("askOrderId") String askOrderId);

    /**
     * Unlike getdoctorlist, page is a String here, so callers convert it before calling.
     */
    @FormUrlEncoded
    @POST("app/notice/patientNotice")
    Observable<BaseResponse<NoticeListBean>> getnoticelist(@Header("token") String token,
                                                           @Field("page") String page,
                                                           @Field("limit") String limit);

    @GET("app/notice/info")
    Observable<BasesResponse> getnoticeinfo(@Header("token") String token,
                                            @Query("id") String id);
    /**
     * Sends no token header, and the result uses the raw BaseResponse type with no type argument.
     */
    @FormUrlEncoded
    @POST("app/version/getLatestVersion")
    Observable<BaseResponse> getlatestversion(@Field("type") String type,
                                              @Field("version") String version);

}
