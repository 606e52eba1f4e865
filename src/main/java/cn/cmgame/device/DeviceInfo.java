/*
 * Holds one process-wide set of device and app attributes, all as strings, plus a map of
 * caller-supplied parameters. getInstance creates the single object on first use. LogReporter.init
 * fills the attribute fields, and LogReporter.setupLogging merges the caller's map in through
 * putParams. LogReporter.buildLogString then reads both the fields and the map to build each event
 * line. A field that was never set reads back as null and is written into the line as the text
 * "null".
 */
package cn.cmgame.device;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    /**
     * Created on the first getInstance call and never cleared, so the stored values outlive
     * LogReporter.release and are reused if logging is set up again.
     */
    private static DeviceInfo instance = null;
    /**
     * Each attribute starts as null and changes only through its setter; no getter computes or
     * checks a value.
     */
    private String uuid;
    private String imei;
    private String imsi;
    private String macAddr;
    private String brand;
    private String model;
    private String operator;
    private String network;
    private String cpuAbi;
    private String ramSize;
    private String romSize;
    private String batteryLevel;
    private String signalStrength;
    private String serviceType;
    private String language;
    private String contentId;
    private String resolution;
    private String density;
    private String androidVersion;
    private String kernelVersion;
    private String cpuCores;
    private String screen;
    private String os;
    private String location;
    private String simState;
    private String deviceId;

    /**
     * LogReporter.init sets this to "1" or "0" from RootDetector.isRoot, without the
     * normalizeField pass the neighbouring fields get.
     */
    private String isRooted;
    /**
     * LogReporter.init sets this to "1" or "0" from CommonUtil.isSmsBlocked, passed through
     * normalizeField with width 10.
     */
    private String smsFirewall;
    private String packageName;
    private String displayName;
    private String versionName;
    private String versionCode;

    /**
     * Accumulates every map given to putParams; a key supplied again keeps its latest value.
     * buildLogString reads fixed keys such as sdkSessionId and contentId from it.
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Creates the object lazily with no synchronization; later calls return the same object.
     */
    public static DeviceInfo getInstance(){
        if (null == instance){
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Returns the internal map itself rather than a copy, so a caller's changes show up in later
     * log lines.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Merges into the existing map instead of replacing it. HashMap.putAll throws
     * NullPointerException on a null argument, and setupLogging checks for null before calling.
     */
    public void putParams(Map<String, String> params) {
        this.params.putAll(params);
    }

    /**
     * Holds RootDetector.getUUID after normalizeField with width 32; it is the first device field
     * in each event line.
     */
    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public String getRamSize() {
        return ramSize;
    }

    public void setRamSize(String ramSize) {
        this.ramSize = ramSize;
    }

    public String getRomSize() {
        return romSize;
    }

    public void setRomSize(String romSize) {
        this.romSize = romSize;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    public String getCpuCores() {
        return cpuCores;
    }

    public void setCpuCores(String cpuCores) {
        this.cpuCores = cpuCores;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIsRooted() {
        return isRooted;
    }

    public void setIsRooted(String isRooted) {
        this.isRooted = isRooted;
    }

    public String getSimState() {
        return simState;
    }

    public void setSimState(String simState) {
        this.simState = simState;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSmsFirewall() {
        return smsFirewall;
    }

    public void setSmsFirewall(String smsFirewall) {
        this.smsFirewall = smsFirewall;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Stays null when LogReporter.init cannot get PackageInfo, and so do versionName and
     * versionCode; event type 7 lines then carry "null" for all three.
     */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
