package com.garrelix.patientwa.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.application.App;
import com.garrelix.patientwa.network.bean.DoctorListBean;
import com.garrelix.patientwa.network.bean.LoginBean;

import java.net.URI;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    /** the seeded patient (id 1001) */
    private static final String PHONE = "13800138000";
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        StubServer.start(URI.create(App.application.getString(R.string.base_url)).getPort());
        api = RetrofitUtils.getApiService();
    }

    @Test
    public void loginNeedsTheCodeSentToThePhone() {
        assertEquals(0, api.sendcode(PHONE).blockingFirst().getCode());
        String code = StubServer.smsCode(PHONE);

        LoginBean refused = api.login(PHONE, code.equals("000000") ? "111111" : "000000").blockingFirst();
        assertNotEquals(0, refused.getCode());
        assertNull(refused.getToken());

        LoginBean login = api.login(PHONE, code).blockingFirst();
        assertEquals(0, login.getCode());
        assertNotNull(login.getToken());
        assertEquals("1001", login.getPtId());
    }

    @Test
    public void callsWithoutAValidTokenAreRefused() {
        assertEquals(401, api.getdepart("").blockingFirst().getCode());
        assertEquals(401, api.getdepart("no-such-token").blockingFirst().getCode());

        api.sendcode(PHONE).blockingFirst();
        String token = api.login(PHONE, StubServer.smsCode(PHONE)).blockingFirst().getToken();
        BaseResponse<ArrayList<DoctorListBean>> departments = api.getdepart(token).blockingFirst();
        assertEquals(0, departments.getCode());
        assertFalse(departments.getData().isEmpty());
    }
}
