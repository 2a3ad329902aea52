package com.lanberio.gegister.utils;

/**
 * The server's address and the API paths.
 *
 * SERVER is the one setting: by default the system property "gegister.server", else this machine's
 * loopback address. setServer re-derives the bases from it: API_URL (which MakeUrl.getUrl puts in
 * front of every path), BASICURL (files: BASICURL + absolutePath, absolutePath starting with "/")
 * and BASIC_URL (the base of article pages).
 *
 * The paths are relative to API_URL and shaped the way their callers join them: GET_MEMBERS_URL
 * ends in "/" (callers append the member id), GET_DOCTOR_URL does not (callers append "/" + id),
 * GET_FAVORITES_URL and GET_CONFIRMRECEIPTMEDICINE_URL sit between two ids. The templates hold the
 * words their callers replace: memberId, orderId, consultId, id (every "id" is replaced, so no
 * other "id" appears in those) and invoice.
 */
public class Urls {

    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    public static String SERVER;
    /** API base; MakeUrl.getUrl prefixes it. */
    public static String API_URL;
    /** File base, followed by a file's absolutePath ("/files/..."). */
    public static String BASICURL;
    /** Page base, against which the images of an article resolve. */
    public static String BASIC_URL;

    static {
        setServer(System.getProperty("gegister.server", DEFAULT_SERVER));
    }

    public static void setServer(String server) {
        if (server == null || server.isEmpty()) {
            server = DEFAULT_SERVER;
        }
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        SERVER = server;
        API_URL = server + "api/";
        BASICURL = server.substring(0, server.length() - 1);
        BASIC_URL = server;
    }

    // 会员
    public static final String GET_MEMBERS_URL = "members/";
    public static final String GET_MEMBERS_LOGIN_URL = "members/login";
    public static final String SMS_URL = "sms/send";
    public static final String CHECK_SMS_URL = "sms/check";
    public static final String GET_FAVORITES_URL = "/favorites/";
    public static final String GET_CONFIRMRECEIPTMEDICINE_URL = "/confirmReceiptMedicine/";

    // 系统
    public static final String GET_TELL_PHONE = "configs/servicePhone";
    public static final String GET_VERSION = "configs/version";
    public static final String GET_ABOUT_US_URL = "pages/aboutUs";
    public static final String GET_MANIFEST_URL = "pages/statement";
    public static final String POST_FEED_BACK = "feedbacks";
    public static final String GET_COMMON_AREAS_URL = "common/areas";
    public static final String GET_YSTEM_DDS_URL = "system/dds";
    public static final String INVOICE_TYPE = "system/dds/invoice";
    public static final String GET_FILES_URL = "files";

    // 医生与评论
    public static final String GET_DOCTOR_URL = "doctors";
    public static final String GET_DOCTOR_COMMENT = "comments";
    public static final String GET_DOCTORS_COMMENT = "doctor";
    public static final String GET_MEMBER_COMMENT = "member";

    // 挂号、咨询、发票、支付
    public static final String DELETE_RORDER = "members/memberId/rorders/orderId";
    public static final String GET_REFUNDAMOUNT = "rorders/id/refundAmount";
    public static final String DELETE_CONSULT = "members/memberId/consultings/consultId";
    public static final String INVOICE_CREATE = "members/memberId/rorders/orderId/invoice";
    public static final String INVOICE_CONSULT_CREATE = "members/memberId/consultings/orderId/invoice";
    public static final String GET_PAY_SN = "payments";

    // 药单、药房、物流、健康档案
    public static final String GET_PRESCRIPT_LIST_URL = "prescriptions";
    public static final String DELETE_PRESCRIPT = "prescriptions";
    public static final String GET_PHARMACYS_ORDER_URL = "prescriptions/detail";
    public static final String GET_PRESCRIPTIONS_AMOUNT = "prescriptions/id/amount";
    public static final String GET_PRESCRIPTIONS = "prescriptions/id/medicines";
    public static final String GET_PHARMACYS_URL = "pharmacies";
    public static final String GET_DELIVERY_URL = "deliveries/";
    public static final String GET_RECORDS_URL = "healthRecords";

    // 保健文章
    public static final String GET_ARTICLES_URL = "articles";
    public static final String GET_ARTICLES_CONTENT_URL = "articles/";
}
