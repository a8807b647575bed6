/*
 * Drives a contactless card reader through MasterController requests, one FelicaReader per package
 * name and device name. Synchronous calls go through CommandInvoker, which writes the device name
 * as GBK bytes, then the call's arguments, sends a request code, and reads a result int followed
 * by any payload. Asynchronous calls bind a listener to the reader, save it in ServiceVariable,
 * install it on the controller and send the request. The listener's onListened parses the event,
 * unregisters itself through stopLocal and reports onSuccess or onError. deactivateCard and
 * stopPoll unregister the pending listener before sending their stop request.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;
import android.text.TextUtils;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.service.ServiceVariable;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.landicorp.android.eptapi.utils.PausableHandler;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class FelicaReader {
   public static final Logger logger = Logger.getLogger(FelicaReader.class);
   /**
    * Cache used by getInstance, keyed by package name, holding readers with the default device
    * name; every access synchronizes on the map itself.
    */
   public static Map<String, FelicaReader> sInstances = new HashMap();
   /**
    * Two-level cache used by getOtherInstance: package name to a map from device name to reader,
    * synchronized on the outer map.
    */
   public static Map<String, Map<String, FelicaReader>> sOtherInstances = new HashMap();
   /**
    * Result codes returned by the synchronous methods and passed to onError; CommandInvoker and
    * the listeners also produce 1 locally when a reply is empty or mismatched.
    */
   public static final int ERROR_ABNORMAL = 180;
   public static final int ERROR_AUTHERR = 4;
   public static final int ERROR_BITCOUNTERR = 9;
   public static final int ERROR_BYTECOUNTERR = 10;
   public static final int ERROR_CARDEXIST = 166;
   public static final int ERROR_CARDNOACT = 179;
   public static final int ERROR_CODEERR = 6;
   public static final int ERROR_CRCERR = 3;
   public static final int ERROR_DEVICE_DISABLE = 141;
   public static final int ERROR_DEVICE_USED = 137;
   public static final int ERROR_ERRPARAM = 139;
   public static final int ERROR_FAIL = 1;
   public static final int ERROR_FRAMINGERR = 18;
   public static final int ERROR_MULTIERR = 164;
   public static final int ERROR_NOCARD = 165;
   public static final int ERROR_NOTAGERR = 2;
   public static final int ERROR_NOTAUTHERR = 8;
   public static final int ERROR_OVFLERR = 17;
   public static final int ERROR_PARITYERR = 5;
   public static final int ERROR_PROTERR = 163;
   public static final int ERROR_SERNRERR = 7;
   public static final int ERROR_SUCCESS = 0;
   public static final int ERROR_TIMEOUT = 167;
   public static final int ERROR_TRANSERR = 162;
   public static final int OM_MIFS_TYPEA = 0;
   public static final int OM_MIFS_TYPEB = 8;
   public static final int OM_MIFS_TYPEF = 16;
   /**
    * ServiceVariable handles for the pending asynchronous activate, command and poll requests; 0
    * until the first request, and each async method refuses to start while its handle still
    * resolves to a saved listener.
    */
   public int mActivateListenerID = 0;
   public int mCommandListenerID = 0;
   public int mPollListenerID = 0;
   public static final int CARD_MIFS_S50 = 0;
   public static final int CARD_MIFS_S70 = 1;
   public static final int CARD_MIFS_PRO = 2;
   public static final int CARD_MIFS_PROS50 = 3;
   public static final int CARD_MIFS_PROS70 = 4;
   public static final int CARD_MIFS_TYPEB = 5;
   public static final int PARAM_MIFS_CARRIER_SET = 19;
   public static final int PARAM_MIFS_CIDSUPPORT = 18;
   public static final int PARAM_MIFS_EMVCONFIG = 14;
   public static final int PARAM_MIFS_GAINA = 16;
   public static final int PARAM_MIFS_GAINB = 17;
   public static final int PARAM_MIFS_SETCARDTYPE = 13;
   public static final int PARAM_MIFS_SETFSC = 15;
   public static final int PARAM_MIFS_TYPEBCONFIG = 12;
   /**
    * Shared controller through which every request, listener install and uninstall is routed,
    * always keyed by packageName.
    */
   public MasterController mMCtl = MasterController.getInstance();
   /**
    * Left null by the public constructors; only the factory methods fill it in, and every request
    * and listener registration passes it to the controller.
    */
   public String packageName;
   /**
    * Written first into every request parcel and copied into listeners, which compare it with the
    * device name a reply may carry.
    */
   public String deviceName = "USERCARD";

   public FelicaReader() {
      this("USERCARD");
   }

   public FelicaReader(String deviceName) {
      this.deviceName = deviceName;
   }

   public static FelicaReader getInstance() {
      return getInstance(MasterController.getInstance().getDefaultAppName());
   }

   /**
    * Returns the cached reader for the package or creates, stores and returns one named
    * "USERCARD", so repeated calls with the same package share one object and its listener IDs.
    */
   public static FelicaReader getInstance(String packageName) {
      synchronized(sInstances) {
         if(sInstances.containsKey(packageName)) {
            return sInstances.get(packageName);
         }

         FelicaReader reader = new FelicaReader();
         reader.packageName = packageName;
         sInstances.put(packageName, reader);
         return reader;
      }
   }

   /**
    * Uses the controller's default app name as the package; the class lock is held in addition to
    * the map lock taken inside.
    */
   public static synchronized FelicaReader getOtherInstance(String deviceName) {
      return getOtherInstance(MasterController.getInstance().getDefaultAppName(), deviceName);
   }

   /**
    * Trace: ("pkgA","X") on an empty cache builds the inner map and stores it; ("pkgA","Y") then
    * adds Y to that map; a second ("pkgA","X") returns the reader already stored.
    */
   public static synchronized FelicaReader getOtherInstance(String packageName, String deviceName) {
      synchronized(sOtherInstances) {
         if(sOtherInstances.containsKey(packageName)) {
            Map<String, FelicaReader> readers = sOtherInstances.get(packageName);
            if(readers == null) {
               HashMap<String, FelicaReader> newReaders = new HashMap<>();
               FelicaReader newReader = new FelicaReader(deviceName);
               newReader.packageName = packageName;
               newReaders.put(deviceName, newReader);
               return newReader;
            }

            FelicaReader reader = readers.get(deviceName);
            if(reader == null) {
               reader = new FelicaReader(deviceName);
               reader.packageName = packageName;
               readers.put(deviceName, reader);
               return reader;
            }

            return readers.get(deviceName);
         }

         HashMap<String, FelicaReader> readers = new HashMap<>();
         FelicaReader reader = new FelicaReader(deviceName);
         reader.packageName = packageName;
         readers.put(deviceName, reader);
         sOtherInstances.put(packageName, readers);
         return reader;
      }
   }

   /**
    * Drops the package from both caches; readers already handed out keep working, and no listener
    * is uninstalled here.
    */
   public static void removeInstance(String packageName) {
      synchronized(sInstances) {
         if(sInstances.containsKey(packageName)) {
            sInstances.remove(packageName);
         }
      }

      synchronized(sOtherInstances) {
         if(sOtherInstances.containsKey(packageName)) {
            sOtherInstances.remove(packageName);
         }
      }
   }

   /**
    * Sends only the device name and returns the result code; no payload after it is read.
    */
   private int simpleRequest(final int requestCode) {
      return (new FelicaReader.CommandInvoker() {
      }).execute(requestCode);
   }

   /**
    * Writes mifType after the device name; the reply bytes following the result code replace the
    * contents of out.
    */
   public int activateCard(final int mifType, final BytesBuffer out) {
      return (new FelicaReader.CommandInvoker() {
         @Override
         public void onRequest(Parcel parcel) {
            parcel.writeInt(mifType);
         }

         @Override
         public void onResponse(Parcel parcel) {
            out.setData(parcel.createByteArray());
         }
      }).execute(4357);
   }

   public int closeDevice() {
      return this.simpleRequest(4354);
   }

   /**
    * If the previous activate listener is still saved, logs and returns without sending anything.
    * A listener already started on a different reader raises IllegalArgumentException; reusing one
    * on this reader is allowed.
    */
   public synchronized void activateCard(int mifType, FelicaReader.OnActivateListener listener) throws RequestException {
      if(ServiceVariable.getListener(this.mActivateListenerID) != null) {
         logger.error("activateCard | listener has been started!");
      } else {
         synchronized(listener) {
            if(listener.isStarted() && listener.getReader() != this) {
               IllegalArgumentException exception = new IllegalArgumentException("one listener cannot be used to listen two devices!");
               throw exception;
            }

            listener.setReader(this);
            listener.setStarted(true);
            listener.setDeviceName(this.deviceName);
            listener.setPackageName(this.packageName);
         }

         // Saved before the request is sent so that onListened can find it through
         // getReader().mActivateListenerID; if request throws, the ID stays saved until
         // deactivateCard or stopLocal removes it.
         this.mActivateListenerID = ServiceVariable.saveListener(listener);
         Parcel parcel = Parcel.obtain();
         parcel.writeByteArray(StringUtil.getGBK(this.deviceName));
         parcel.writeInt(mifType);

         try {
            this.mMCtl.installListener(this.packageName, listener);
            // The task ID is reset to -1 before each asynchronous request; the parcel is recycled
            // in finally whether or not request throws.
            this.mMCtl.setTaskID(this.packageName, -1);
            this.mMCtl.request(this.packageName, 4358, parcel, listener);
         } finally {
            parcel.recycle();
         }
      }
   }

   /**
    * Removes and uninstalls the saved activate listener when one is still saved (removeListener
    * gives null otherwise), then sends the deactivate request and returns its result code.
    */
   public synchronized int deactivateCard() {
      Integer listenerId = ServiceVariable.removeListener(this.mActivateListenerID);
      if(listenerId != null) {
         this.mMCtl.uninstallListener(this.packageName, listenerId.intValue());
      }

      return this.simpleRequest(4363);
   }

   /**
    * Request holds waitTime then sendData; the bytes after the result code become respData's
    * contents.
    */
   public int felicaCommand(final int waitTime, final byte[] sendData, final BytesBuffer respData) {
      return (new FelicaReader.CommandInvoker() {
         @Override
         public void onRequest(Parcel parcel) {
            parcel.writeInt(waitTime);
            parcel.writeByteArray(sendData);
         }

         @Override
         public void onResponse(Parcel parcel) {
            respData.setData(parcel.createByteArray());
         }
      }).execute(4359);
   }

   /**
    * Same registration sequence as the asynchronous activateCard, with waitTime and sendData after
    * the device name in the parcel.
    */
   public synchronized void felicaCommand(int waitTime, byte[] sendData, FelicaReader.OnCommandListener listener) throws RequestException {
      if(ServiceVariable.getListener(this.mCommandListenerID) != null) {
         logger.error("felicaCommand | listener has been started!");
      } else {
         synchronized(listener) {
            if(listener.isStarted() && listener.getReader() != this) {
               IllegalArgumentException exception = new IllegalArgumentException("one listener cannot be used to listen two devices!");
               throw exception;
            }

            listener.setReader(this);
            listener.setStarted(true);
            listener.setDeviceName(this.deviceName);
            listener.setPackageName(this.packageName);
         }

         this.mCommandListenerID = ServiceVariable.saveListener(listener);
         Parcel parcel = Parcel.obtain();
         parcel.writeByteArray(StringUtil.getGBK(this.deviceName));
         parcel.writeInt(waitTime);
         parcel.writeByteArray(sendData);

         try {
            this.mMCtl.installListener(this.packageName, listener);
            this.mMCtl.setTaskID(this.packageName, -1);
            this.mMCtl.request(this.packageName, 4360, parcel, listener);
         } finally {
            parcel.recycle();
         }
      }
   }

   /**
    * Sends the mode after the device name; only the result code is read back.
    */
   public int openDevice(final int mode) {
      return (new FelicaReader.CommandInvoker() {
         @Override
         public void onRequest(Parcel parcel) {
            parcel.writeInt(mode);
         }
      }).execute(4353);
   }

   /**
    * The reply int after the result code is stored in mifCardType.
    */
   public int pollCard(final int antiFlag, final IntegerBuffer mifCardType) {
      return (new FelicaReader.CommandInvoker() {
         @Override
         public void onRequest(Parcel parcel) {
            parcel.writeInt(antiFlag);
         }

         @Override
         public void onResponse(Parcel parcel) {
            mifCardType.setData(parcel.readInt());
         }
      }).execute(4355);
   }

   /**
    * Same registration sequence as the asynchronous activateCard, tracked through mPollListenerID,
    * with antiFlag after the device name.
    */
   public synchronized void pollCard(int antiFlag, FelicaReader.OnPollCardListener listener) throws RequestException {
      if(ServiceVariable.getListener(this.mPollListenerID) != null) {
         logger.error("pollCard | listener has been started!");
      } else {
         synchronized(listener) {
            if(listener.isStarted() && listener.getReader() != this) {
               IllegalArgumentException exception = new IllegalArgumentException("one listener cannot be used to listen two devices!");
               throw exception;
            }

            listener.setReader(this);
            listener.setStarted(true);
            listener.setDeviceName(this.deviceName);
            listener.setPackageName(this.packageName);
         }

         this.mPollListenerID = ServiceVariable.saveListener(listener);
         Parcel parcel = Parcel.obtain();
         parcel.writeByteArray(StringUtil.getGBK(this.deviceName));
         parcel.writeInt(antiFlag);

         try {
            this.mMCtl.installListener(this.packageName, listener);
            this.mMCtl.setTaskID(this.packageName, -1);
            this.mMCtl.request(this.packageName, 4356, parcel, listener);
         } finally {
            parcel.recycle();
         }
      }
   }

   /**
    * Sends a name/value int pair after the device name and returns only the result code.
    */
   public int setParamConfig(final int name, final int value) {
      return (new FelicaReader.CommandInvoker() {
         @Override
         public void onRequest(Parcel parcel) {
            parcel.writeInt(name);
            parcel.writeInt(value);
         }
      }).execute(4361);
   }

   /**
    * Unregisters the pending poll listener, if still saved, before sending the stop request,
    * mirroring deactivateCard.
    */
   public synchronized int stopPoll() {
      Integer listenerId = ServiceVariable.removeListener(this.mPollListenerID);
      if(listenerId != null) {
         this.mMCtl.uninstallListener(this.packageName, listenerId.intValue());
      }

      return this.simpleRequest(4362);
   }

   // Sends a synchronous request for this device; the reply starts with the result code.
   public abstract class CommandInvoker {
      /**
       * Private, so only subclasses declared inside FelicaReader can exist; onRequest and
       * onResponse default to doing nothing, so each subclass overrides just the parts its request
       * needs.
       */
      private CommandInvoker() {
      }

      /**
       * Order is fixed: device name, subclass arguments, send, result int, then onResponse.
       * onResponse runs whatever the result code, and both parcels are recycled in finally,
       * including the early returns.
       */
      public final int execute(int requestCode) {
         Parcel request = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         int result;
         try {
            request.writeByteArray(StringUtil.getGBK(FelicaReader.this.deviceName));
            this.onRequest(request);
            FelicaReader.this.mMCtl.request(FelicaReader.this.packageName, requestCode, request, reply);
            // An empty reply lacks even the result code, so 1 is returned instead of reading past
            // the end; a RequestException from the controller also yields 1.
            if(reply.dataAvail() == 0) {
               FelicaReader.logger.error("CommandInvoker | reply data error!");
               return 1;
            }

            result = reply.readInt();
            this.onResponse(reply);
         } catch (RequestException e) {
            e.printStackTrace();
            return 1;
         } finally {
            request.recycle();
            reply.recycle();
         }

         return result;
      }

      public void onRequest(Parcel parcel) {
      }

      public void onResponse(Parcel parcel) {
      }
   }

   /**
    * Holds the state shared between a listener and its reader: the owning reader, its device name
    * and a started flag, with the flag changed under the listener's own monitor.
    */
   public abstract static class BaseRemoteListener extends RemoteListener {
      public String deviceName;
      public boolean isStarted;
      public FelicaReader reader;

      public BaseRemoteListener() {
      }

      public BaseRemoteListener(PausableHandler handler) {
         super(handler);
      }

      public FelicaReader getReader() {
         return this.reader;
      }

      public boolean isStarted() {
         return this.isStarted;
      }

      /**
       * Clears the started flag so the same listener can later be bound to another reader without
       * the IllegalArgumentException check firing.
       */
      @Override
      public void onDetached() {
         synchronized(this) {
            this.setStarted(false);
         }
      }

      public void setDeviceName(String deviceName) {
         this.deviceName = deviceName;
      }

      public void setReader(FelicaReader reader) {
         this.reader = reader;
      }

      public void setStarted(boolean isStarted) {
         this.isStarted = isStarted;
      }

      /**
       * Needs reader to be set, which the asynchronous methods do before sending; clears started,
       * removes the saved ID and uninstalls it using the reader's package name.
       */
      public void stopLocal(int listenerId) {
         FelicaReader reader = this.reader;
         synchronized(this) {
            this.setStarted(false);
         }

         Integer installedId = ServiceVariable.removeListener(listenerId);
         if(installedId != null) {
            MasterController.getInstance().uninstallListener(reader.packageName, installedId.intValue());
         }
      }
   }

   public abstract static class OnActivateListener extends FelicaReader.BaseRemoteListener {
      public static final int ID = 2562;

      public OnActivateListener() {
      }

      public OnActivateListener(PausableHandler handler) {
         super(handler);
      }

      /**
       * Returns the same value as ID, which the controller uses to route activation events to this
       * listener.
       */
      @Override
      public final int getEventId() {
         return 2562;
      }

      public abstract void onError(int error);

      /**
       * Event layout: int error, byte array, then an optional device name. A non-zero error or
       * null or empty data stops the listener and reports the error (1 for empty data). A
       * non-empty name differing from deviceName, e.g. "X" against "USERCARD", reports 1 and
       * returns before stopLocal, leaving the listener saved; an empty name counts as a match.
       */
      @Override
      public final void onListened(Parcel parcel) {
         int error = parcel.readInt();
         if(error != 0) {
            super.stopLocal(this.getReader().mActivateListenerID);
            this.onError(error);
         } else {
            byte[] data = parcel.createByteArray();
            if(data != null && data.length != 0) {
               if(parcel.dataAvail() > 0) {
                  String replyDeviceName = parcel.readString();
                  if(!TextUtils.isEmpty(replyDeviceName) && !replyDeviceName.equals(this.deviceName)) {
                     this.onError(1);
                     return;
                  }
               }

               super.stopLocal(this.getReader().mActivateListenerID);
               this.onSuccess(data);
            } else {
               super.stopLocal(this.getReader().mActivateListenerID);
               this.onError(1);
            }

         }
      }

      public abstract void onSuccess(byte[] data);
   }

   public abstract static class OnCommandListener extends FelicaReader.BaseRemoteListener {
      public static final int ID = 2563;

      public OnCommandListener() {
      }

      public OnCommandListener(PausableHandler handler) {
         super(handler);
      }

      /**
       * Event ID for command replies, equal to ID.
       */
      @Override
      public final int getEventId() {
         return 2563;
      }

      public abstract void onError(int error);

      /**
       * Same parsing and stop rules as OnActivateListener, plus debug logging of parcel size,
       * response length and both device names.
       */
      @Override
      public final void onListened(Parcel parcel) {
         int error = parcel.readInt();
         Logger log = FelicaReader.logger;
         StringBuilder message = (new StringBuilder("# onListened | dataSize: ")).append(parcel.dataSize()).append(", error: ").append(error);
         log.debug(message.toString());
         if(error != 0) {
            super.stopLocal(this.getReader().mCommandListenerID);
            this.onError(error);
         } else {
            byte[] response = parcel.createByteArray();
            if(response != null && response.length != 0) {
               Logger sizeLog = FelicaReader.logger;
               StringBuilder sizeMessage = (new StringBuilder("# onListened | responseSize: ")).append(response.length);
               sizeLog.debug(sizeMessage.toString());
               if(parcel.dataAvail() > 0) {
                  String replyDeviceName = parcel.readString();
                  Logger nameLog = FelicaReader.logger;
                  StringBuilder nameMessage = (new StringBuilder("# onListened | this.deviceName: ")).append(this.deviceName).append(", deviceName: ");
                  nameLog.debug(nameMessage.append(replyDeviceName).toString());
                  if(!TextUtils.isEmpty(replyDeviceName) && !replyDeviceName.equals(this.deviceName)) {
                     this.onError(1);
                     return;
                  }
               }

               super.stopLocal(this.getReader().mCommandListenerID);
               this.onSuccess(response);
            } else {
               super.stopLocal(this.getReader().mCommandListenerID);
               this.onError(1);
            }

         }
      }

      public abstract void onSuccess(byte[] response);
   }

   public abstract static class OnPollCardListener extends FelicaReader.BaseRemoteListener {
      public static final int ID = 2561;

      public OnPollCardListener() {
      }

      public OnPollCardListener(PausableHandler handler) {
         super(handler);
      }

      /**
       * Event ID for poll results, equal to ID.
       */
      @Override
      public final int getEventId() {
         return 2561;
      }

      public abstract void onError(int error);

      /**
       * Event layout: int error, int card type, then an optional device name. Unlike the other
       * listeners there is no empty-data case, so any card type value reaches onSuccess. A
       * mismatched device name reports 1 without calling stopLocal.
       */
      @Override
      public final void onListened(Parcel parcel) {
         int error = parcel.readInt();
         if(error != 0) {
            super.stopLocal(this.getReader().mPollListenerID);
            this.onError(error);
         } else {
            int cardType = parcel.readInt();
            if(parcel.dataAvail() > 0) {
               String replyDeviceName = parcel.readString();
               if(!TextUtils.isEmpty(replyDeviceName) && !replyDeviceName.equals(this.deviceName)) {
                  this.onError(1);
                  return;
               }
            }

            super.stopLocal(this.getReader().mPollListenerID);
            this.onSuccess(cardType);
         }
      }

      public abstract void onSuccess(int cardType);
   }
}
