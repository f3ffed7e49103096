package com.tallalix.zbar.scan;

/**
 * Constants for the ZBar library view classes.
 * Typically used to be passed as extras in an Intent.
 */
public interface ZBarConstants {
    // Scan modes to be used for an Intent
    // 可以被用于定义支持解析的类型，Intent extra的key
    String SCAN_MODES = "SCAN_MODES";

    // A type of a scan result.
    // Intent extra key. Result types are various.
    String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";

    // Contents of a scan result.
    // Intent extra key.
    String SCAN_RESULT = "SCAN_RESULT";

    // 错误信息
    String ERROR_INFO = "ERROR_INFO";
}
