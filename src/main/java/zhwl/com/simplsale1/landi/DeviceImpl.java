/*
 * Reads terminal identity and version data from the Landi SDK, Android system properties and
 * /proc, and can set the system clock. deviceInfo is fetched lazily by whichever of getHardwareSN,
 * getCSN, getPsamId or getSerialNo runs first, and the others then reuse it. A thrown exception or
 * a null result leaves it null, so a later call fetches again. termInfo is built in the
 * constructor and backs the terminal type, manufacturer and platform getters. File and reflection
 * failures are printed and turned into an empty string.
 */
package zhwl.com.simplsale1.landi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.landicorp.android.eptapi.tms.TermInfo;
import com.landicorp.android.eptapi.utils.SystemInfomation;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceImpl {

  public Context context;
  /**
   * Shared cache for the serial and PSAM getters; it stays null until a fetch returns a non-null
   * value.
   */
  public SystemInfomation.DeviceInfo deviceInfo;
  public TermInfo termInfo;

  public DeviceImpl(Context context) {
    this.context = context;
    termInfo = new TermInfo();
  }

  //<editor-fold desc="System Info">
  public String getHardwareSN() {
    String result;
    // If the fetch throws or returns null, this returns "" instead of a value from the SDK.
    if ((this.deviceInfo == null)) {
      try {
        this.deviceInfo = SystemInfomation.getDeviceInfo();
      } catch (Exception localException) {
        return  "";
      }
      if (deviceInfo != null){
        result = deviceInfo.getHardWareSn();
      }else {
       return "";
      }
    }else {
      result = deviceInfo.getHardWareSn();
    }
    return result;
  }

  public String getHardwareVersion() {
    // Returns "" if the property is unset, because that is the default passed here, and also on
    // any reflection failure.
    return getSystemProperty("ro.epay.hw.serial", "");
  }

  public String getRomVersion() {
    return getSystemProperty("ro.epay.ota.ver", "");
  }

  public String getAndroidKernelVersion() {
    // Only the first line of /proc/version is returned.
    return readLine("/proc/version");
  }

  /**
   * 出厂序列号
   * @return
   * @throws RemoteException
   */
  public String getCSN() throws RemoteException {
    // Unlike the other getters, a fetch exception is ignored here and the method goes on to return
    // "".
    if (this.deviceInfo == null) {
      try {
        this.deviceInfo = SystemInfomation.getDeviceInfo();
      } catch (Exception localException) {
      }
    }
    String str = "";
    if (this.deviceInfo != null) {
      String tempString = this.deviceInfo.getSpecialSerialNo();
      // A null or empty special serial also gives "".
      if (!TextUtils.isEmpty(tempString)) {
        str = tempString;
      }
    }
    return str;
  }

  public String getPsamId() {
    String result = "";
    if ((this.deviceInfo == null)) {
      try {
        this.deviceInfo = SystemInfomation.getDeviceInfo();
      } catch (Exception localException) {
        return "";
      }
      if (this.deviceInfo != null){
        result = this.deviceInfo.getSpecialPSamId();
      }
    }else {
      result = this.deviceInfo.getSpecialPSamId();
    }
    return result;
  }

  /**
   * 按 yyyyMMddHHmmss 格式设置系统时间
   * @param text
   * @return
   */
  public boolean updateSystemDeteTime(String text) {
    // The text must be 14 digits: year, month, day, hour, minute and second with no separators.
    // Parsing uses the default time zone and is lenient, so out-of-range fields roll over instead
    // of failing. The method returns false only when parsing fails; otherwise it returns the SDK's
    // result.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    Date date;
    try {
      date = sdf.parse(text);
    } catch (ParseException e) {
      e.printStackTrace();
      return false;
    }
    return SystemInfomation.setCurrentDateTime(date);
  }

  public int getDevelopeState() {
    return SystemInfomation.getDevelopState();
  }

  public String getTerminalType() {
    return this.termInfo.getTerminalType();
  }

  public String getEquipmentManufacturers() {
    return this.termInfo.getEquipmentManufacturers();
  }

  public String getFirmwareVersion() {
    return this.termInfo.getPlatform();
  }

  public String getSystemVersion() {
    return SystemInfomation.getSystemVersion();
  }

  public String getSerialNo() {
    String result = "";
    if ((this.deviceInfo == null)) {
      try {
        this.deviceInfo = SystemInfomation.getDeviceInfo();
      } catch (Exception localException) {
        return "";
      }
      if (this.deviceInfo != null){
        result = this.deviceInfo.getSerialNo();
      }
    }else {
      result = deviceInfo.getSerialNo();
    }
    return result;
  }

  /**
   * Returns the first line, or "" when the file is missing, unreadable or empty. The finally block
   * closes the reader on every path, including the early return.
   */
  public String readLine(String fileName) {
    String result;
    BufferedReader bufferedReader = null;
    try {
      bufferedReader = new BufferedReader(new FileReader(fileName));
      result = bufferedReader.readLine();
      if (result != null) {
        return result;
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return "";
  }

  @SuppressLint("PrivateApi")
  private String getSystemProperty(String key, String defaultValue) {
    try {
      @SuppressLint("PrivateApi")
      Class<?> clazz = Class.forName("android.os.SystemProperties");
      Class[] params = {String.class, String.class};

      Object[] values = {key, defaultValue};
      Object instance = null;
      return (String) clazz.getMethod("get", params).invoke(instance, values);

    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }

    // Each of the four caught failures ends here with "" whatever defaultValue was passed; other
    // runtime exceptions propagate to the caller.
    return "";
  }
}
