/*
 * Drives HttpUtil's requests against the backend that TestBackend provides, under Robolectric, and
 * blocks on each reply with blockingFirst. The first test walks the sign-in path in order:
 * register a company for a phone, send that phone a code, check the code out, log in to the
 * company found, then store the token and read the current company back. The other two tests check
 * that ResponseTransformer.handleResult turns a wrong code into ApiException with its own code,
 * and a refused connection into ApiException with another.
 */
package com.cylevia.aijiati.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.model.CompanyInfo;
import com.cylevia.aijiati.model.LoginInfo;
import com.cylevia.aijiati.util.GsonUtil;
import com.cylevia.aijiati.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
    }

    @Test
    public void sentCodeChecksOutAndLoginGivesTokenThatTheServerKnows() {
        String phone = "13800000001";
        HttpUtil http = HttpUtil.getInstance();
        // Registering first lets checkout find exactly one company for this number, which the size
        // and name checks below rely on.
        http.newAddCompany("Lift Co", "Wang", phone, "110101199003077777").blockingFirst();
        http.sendMessages(phone).blockingFirst();

        // lastCode reads the code the backend issued to this phone, so this checkout is expected
        // to succeed.
        HttpResult<CompanyInfo> checkout = http.checkout(phone, backend.lastCode(phone), "1")
                .compose(ResponseTransformer.<CompanyInfo>handleResult()).blockingFirst();
        assertEquals(1, checkout.getData().getCompanySize());
        CompanyInfo.ComapnyListBean company = checkout.getData().getComapnyList().get(0);
        assertEquals("Lift Co", company.getCompanyName());

        // Login needs the company id, which is taken from the first entry of the checkout list.
        LoginInfo login = http.login(phone, company.getId(), "Android").blockingFirst().getData();
        assertFalse(login.token.isEmpty());

        // the stored token goes out as the header "token"
        SPUtils.get().put("key_token", login.token);
        Map<String, Object> info = GsonUtil.Object2Map(http.getCurrentCompanyInfo().blockingFirst().getData());
        assertEquals(phone, info.get("CompanyCreateUserPhone"));
    }

    @Test
    public void wrongCodeReachesCallerAsApiException401() {
        String phone = "13800000002";
        HttpUtil.getInstance().sendMessages(phone).blockingFirst();
        try {
            // Chooses a code sure to differ from the issued one: "111111" if the backend sent
            // "000000", otherwise "000000".
            HttpUtil.getInstance().checkout(phone, "000000".equals(backend.lastCode(phone)) ? "111111" : "000000", "1")
                    .compose(ResponseTransformer.<CompanyInfo>handleResult()).blockingFirst();
            fail();
        } catch (ApiException e) {
            assertEquals(CustomException.INPUT_CODE_ERROR, e.getCode());
            assertEquals("验证码错误", e.getDisplayMessage());
        }
    }

    @Test
    public void refusedConnectionReachesCallerAsNetworkError() {
        String baseUrl = Url.BASE_URL;
        // Port 1 on loopback refuses the connection. The finally block puts the old base URL back
        // even when the call or an assertion fails.
        Url.BASE_URL = "http://127.0.0.1:1/maintenanceApp3.0/";
        try {
            HttpUtil.getInstance().checkout("13800000003", "123456", "1")
                    .compose(ResponseTransformer.<CompanyInfo>handleResult()).blockingFirst();
            fail();
        } catch (ApiException e) {
            assertEquals(CustomException.NETWORK_ERROR, e.getCode());
        } finally {
            Url.BASE_URL = baseUrl;
        }
    }
}
