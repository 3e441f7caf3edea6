/*
 * Holds the audio engine switches and numbers as plain mutable fields that start at their declared
 * defaults: echo cancellation, gain control and noise suppression on, AI noise suppression and
 * audio mix off, and bitrate and Bluetooth profile at -1. Each getter carries @CalledByNative and
 * @Keep, so native code reads the values through them, while the setters are plain Java calls. The
 * package-private reset() puts an instance back to the same defaults so it can be reused.
 */
package com.netease.lava.api.model;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

/**
 * Description:  音频 SDK 引擎配置
 */
public class RTCAudioSDKAPIEngineConfig {

  /**
   * 是否开启回声消除。 默认为 true: 开启回声消除
   */
  private boolean enableAEC = true;

  /**
   * 是否使用AGC。 true:使用, false:不使用
   *
   * 参数默认为 true
   */
  private boolean enableAGC = true;

  /**
   * 是否开启噪声抑制。 默认为 true: 开启噪声抑制
   */
  private boolean enableNS = true;

  /**
   * 是否开启 AI 噪音抑制。 默认为 false
   */
  private boolean aiNSEnable = false;

  /**
   * 开启立体声/高清语音能力。 默认为 false
   */
  private boolean isAudioMix = false;

  /**
   * 音频编码码率。 默认值为 -1
   */
  private int audioCodecBitrate = -1;

  /**
   * 指定蓝牙采集的 profile。 默认值为 -1
   */
  private int bluetoothProfile = -1;

  /**
   * 重置
   */
  void reset() {
    // Only code in the same package can call this, and the values written must match the field
    // initialisers above, or a reset instance would differ from a new one.
    this.enableAEC = true;
    this.enableAGC = true;
    this.enableNS = true;
    this.aiNSEnable = false;
    this.isAudioMix = false;
    // all fields go back to their declared defaults.
    this.audioCodecBitrate = -1;
    this.bluetoothProfile = -1;
  }

  /**
   * Renaming or removing any getter marked this way changes what native code can call, so the name
   * and signature should stay as they are.
   */
  @CalledByNative
  @Keep
  public boolean isEnableAEC() {
    return enableAEC;
  }

  public void setEnableAEC(boolean enableAEC) {
    this.enableAEC = enableAEC;
  }

  @CalledByNative
  @Keep
  public boolean isEnableAGC() {
    return enableAGC;
  }

  public void setEnableAGC(boolean enableAGC) {
    this.enableAGC = enableAGC;
  }

  @CalledByNative
  @Keep
  public boolean isEnableNS() {
    return enableNS;
  }

  public void setEnableNS(boolean enableNS) {
    this.enableNS = enableNS;
  }

  @CalledByNative
  @Keep
  public boolean isAiNSEnable() {
    return aiNSEnable;
  }

  public void setAiNSEnable(boolean aiNSEnable) {
    this.aiNSEnable = aiNSEnable;
  }

  @CalledByNative
  @Keep
  public boolean isAudioMix() {
    return isAudioMix;
  }

  /**
   * The field is named isAudioMix while the parameter is audioMix, so the assignment needs no this
   * prefix.
   */
  public void setAudioMix(boolean audioMix) {
    isAudioMix = audioMix;
  }

  @CalledByNative
  @Keep
  public int getAudioCodecBitrate() {
    return audioCodecBitrate;
  }

  /**
   * Any int is stored without a range check; -1 is only the default that reset() restores.
   */
  public void setAudioCodecBitrate(int audioCodecBitrate) {
    this.audioCodecBitrate = audioCodecBitrate;
  }

  @CalledByNative
  @Keep
  public int getBluetoothProfile() {
    return bluetoothProfile;
  }

  /**
   * Like the bitrate, the value is stored unchecked and reset() returns it to -1.
   */
  public void setBluetoothProfile(int bluetoothProfile) {
    this.bluetoothProfile = bluetoothProfile;
  }
}
