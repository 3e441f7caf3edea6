package config;

import java.io.Serializable;

/** The global config's switches for the Huawei build (global_info.json "android_huawei"). */
public class AndroidHuaweiConfig implements Serializable {
}
