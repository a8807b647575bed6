/*
 * Drives a printer over a Wi-Fi or Bluetooth Transport. Most requests are built here as frames:
 * 0x1A, an opcode, a sequence number and a little-endian length, followed by a CRC32 of everything
 * before it. initialize connects and sends a configuration request. ensureReady or resetState then
 * run a fixed chain: status query, session start, model check and an empty request. Each step's
 * outcome is kept in a boolean flag, so a later ensureReady resumes at the first step not yet
 * done. write splits data into chunks, frames each with the current sequence and waits for one
 * reply per chunk through readPackets. Failures set PrinterErrors.lastErrorCode rather than
 * throwing, and the static sequence, previousSequence and pendingPackets are shared by all
 * instances.
 */
package d.f.a.raster;

import android.graphics.Bitmap;
import printer.PrinterErrors;
import printer.ResponsePacket;
import printer.StatusFlags;
import printer.TransportType;
import printer.transport.BluetoothTransport;
import printer.transport.Transport;
import printer.transport.WifiTransport;
import app.common.CameraFlashControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.zip.CRC32;

public class FiscalPrinter {
    /**
     * Filled by readVersion and readAck from reply bytes at index 9 onward, and only when the
     * echoed challenge CRC matches; otherwise it is left unchanged.
     */
    public String statusText;

    public byte[] receiveBuffer;
    /**
     * Loop flag of readPackets: set true on entry, cleared once a packet is accepted or a frame
     * fails to parse.
     */
    public boolean receiving;
    /**
     * Set by write before its chunks go out and cleared when writeData returns; while it is set,
     * readPackets skips packets of type 0x20 instead of returning them.
     */
    public boolean busy;
    /**
     * True only when the last write or resume had every payload byte acknowledged; while ready is
     * set and this is false, ensureReady resends pendingPackets.
     */
    public boolean lastWriteOk;
    /**
     * Set to the outcome of requestConfig and cleared by initialize(false); the session, status
     * and setup calls refuse with 65534 while it is false, and write then sends unframed raw
     * bytes.
     */
    public boolean enabled;
    /**
     * Set once the whole setup chain in ensureReady or resetState has passed; authorized,
     * checkPassed, paramsSent and statusChecked record the single steps of that chain.
     */
    public boolean ready;
    public boolean authorized;
    public boolean checkPassed;
    public boolean paramsSent;
    public boolean statusChecked;
    /**
     * Set when a status poll after a write shows the printer no longer printing; confirmStatus
     * clears it before polling.
     */
    public boolean finished;
    /**
     * Result of the last sendKeepAlive; ensureReady repeats the keep-alive while this is false.
     */
    public boolean handshakeDone;
    /**
     * Retry counter shared by initSession, queryResponse and writeData: the first two recurse
     * while it is below 3, and writeData resends while it is below 10 and zeroes it on entry and
     * exit.
     */
    public int retryCount;
    /**
     * Static, so every instance shares one counter; framed requests carry it in byte 2, and
     * readPackets drops replies whose byte 2 differs from it, except 0xFF.
     */
    public static int sequence;
    /**
     * Saved copy of sequence: requestConfig, readAck, initSession and queryResponse store the
     * current value here, send under a random one and copy it back afterwards.
     */
    public static int previousSequence;

    public Transport connection;

    /**
     * Index in pendingPackets of the first chunk still to send; setPendingPackets sets it together
     * with the list.
     */
    public int resumeIndex;
    /**
     * Chunk list of the last write that stopped early, resent by ensureReady from resumeIndex on;
     * being static, it is shared by all instances.
     */
    public static List pendingPackets;
    public boolean retried = false;
    /**
     * Pause in milliseconds after each acknowledged chunk, taken from write's delayTime; 0 means
     * no pause.
     */
    public int delayMs = 0;

    /**
     * Asks the transport only whether it is connected, without trying to connect; false when no
     * transport was built.
     */
    public boolean checkLink() {
        if (this.connection != null) {
            return this.connection.isConnected();
        }
        return false;
    }

    /**
     * Sends a one-byte configuration request under a random sequence and enables the printer when
     * a type-25 reply carries result 17; result 22 sends the request again recursively. enabled
     * ends equal to the returned value.
     */
    public boolean requestConfig() {
        Random random = new Random();
        previousSequence = sequence;
        // nextInt(254) yields 0..253, so the random sequence never equals 0xFF, the sequence byte
        // readPackets accepts from any frame.
        sequence = random.nextInt(254);

        // frame: 0x1A, opcode, sequence, length (low, high), payload, CRC32 (little endian)
        byte[] requestData = new byte[10];
        requestData[0] = 0x1A;
        requestData[1] = 0x15;
        requestData[2] = (byte) (sequence);
        // Length 5 is one payload byte plus four CRC bytes; with the five header bytes the frame
        // is 10 bytes, the size of the array.
        requestData[3] = 0x05;
        requestData[4] = 0;
        requestData[5] = 0x01;

        CRC32 crc32 = new CRC32();

        long checksum = 0;

        try {
            // The CRC covers the six bytes in front of the checksum slot: header and payload.
            crc32.update(requestData, 0, 6);
        } catch (Exception e) {
            e.printStackTrace();
        }

        checksum = crc32.getValue();

        // Checksum goes out least significant byte first; e.g. CRC 0x11223344 is sent as 0x44,
        // 0x33, 0x22, 0x11.
        requestData[6] = (byte) (checksum & 0xff);
        requestData[7] = (byte) ((checksum >> 8) & 0xff);
        requestData[8] = (byte) ((checksum >> 16) & 0xff);
        requestData[9] = (byte) ((checksum >> 24) & 0xff);

        boolean result = false;

        ArrayList list;
        // A reply is read only after a complete write; a short write or an empty reply list
        // disconnects the transport and leaves result false.
        if (this.connection.write(requestData) == requestData.length
                && !(list = (ArrayList) readPackets(false, 1)).isEmpty()) {
            // readPackets(false, 1) returns after the first accepted packet, so this loop sees at
            // most one.
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ResponsePacket responsePacket = (ResponsePacket) iterator.next();

                if (responsePacket.packageType == 25 && (responsePacket.result == 17 || responsePacket.result == 22)) {
                    if (responsePacket.result == 22){
                        // Repeating the call saves the current sequence again and draws a new
                        // random one before sending.
                        result = requestConfig();
                    }else{
                        result = true;
                    }
                }
            }
        }else{
            this.connection.disconnect();
        }

        // Puts back the sequence saved on entry, so the random one used here does not carry over
        // to later frames.
        sequence = previousSequence;
        this.enabled = result;
        return result;
    }

    /**
     * Sends an unframed command that embeds a four-byte random challenge, then polls for a reply
     * whose bytes 2..5 hold the CRC32 of that challenge. Returns reply byte 0, or -1 with an error
     * code set; reply bytes from index 9 on become statusText.
     */
    public int readVersion() {
        byte[] receiveData = new byte[128];
        byte[] buffer = new byte[4];

        int deviceVersion = 0;
        long checksum = 0;

        Random random = new Random();
        // Each challenge byte is (random 0..254 times current millis) mod 256; a random 0 makes
        // that byte 0.
        for (int i = 0; i <= 3; i++) {
            long a = random.nextInt(0xff);
            a = Math.abs(a);
            long b = System.currentTimeMillis();
            b = b * a;
            b = b % 256;
            buffer[i] = (byte) b;
        }

        // The challenge sits at bytes 6..9 between fixed command bytes, and this command carries
        // no CRC of its own.
        byte[] readData = new byte[]{
                0x1B, 0x1D, 0x1E, 0x04, 0x0F,
                0x04, buffer[0], buffer[1], buffer[2], buffer[3],
                0x1B, 0x1D, 0x1F};

        CRC32 crc32 = new CRC32();
        try {
            // Only the four challenge bytes are hashed; this is the value the reply has to echo.
            crc32.update(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        checksum = crc32.getValue();

        int writeCount = this.writeRaw(readData);

        try {
            // Fixed 800 ms wait before the first read.
            Thread.sleep(800L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int readCount = 0;

        // writeRaw returns 0 when there is no transport, so that case, and a write of one byte or
        // less, end with 1281.
        if (writeCount > 1) {
            if (this.connection != null) {
                int i = 0;
                // Up to 11 reads 500 ms apart, about 5.5 s, stopping at the first read that
                // returns data; an interrupted sleep does not advance i.
                while (i <= 10) {
                    readCount = this.connection.read(receiveData, true);
                    if (readCount > 0) {
                        break;
                    }

                    try {
                        Thread.sleep(500);
                        i++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reply checks: fewer than 2 bytes gives 1281, byte 1 below 4 gives 1029, and fewer
            // than 6 bytes or a CRC mismatch gives 1282. Byte 1 is signed, so values from 0x80 up
            // also count as below 4.
            if (readCount >= 2) {
                deviceVersion = receiveData[0];

                if (receiveData[1] >= 4) {
                    if (readCount >= 6) {
                        // the device echoes the CRC32 of the random challenge
                        long ts = (receiveData[2] & 0x00000000000000ffL) +
                                ((receiveData[3] & 0x00000000000000ffL) << 8) +
                                ((receiveData[4] & 0x00000000000000ffL) << 16) +
                                ((receiveData[5] & 0x00000000000000ffL) << 24);

                        // Masking each byte with 0xff avoids sign extension; e.g. bytes 0x44,
                        // 0x33, 0x22, 0x11 rebuild 0x11223344. A match with 9 or fewer bytes still
                        // succeeds but leaves statusText unchanged.
                        if (ts == checksum) {
                            if (readCount > 9) {
                                int len = readCount - 9;

                                byte[] textBytes = new byte[len];
                                for (int i = 0; i < len; i++) {
                                    textBytes[i] = receiveData[i + 9];
                                }

                                // Decoded with the platform default charset.
                                this.statusText = new String(textBytes);
                            }
                        } else {
                            PrinterErrors.lastErrorCode = 1282;
                            return -1;
                        }
                    } else {
                        PrinterErrors.lastErrorCode = 1282;
                        return -1;
                    }
                } else {
                    PrinterErrors.lastErrorCode = 1029;
                    return -1;
                }
            } else {
                PrinterErrors.lastErrorCode = 1281;
                return -1;
            }
        } else {
            PrinterErrors.lastErrorCode = 1281;
            return -1;
        }

        // Byte 0 is signed, so a version byte above 0x7F comes back negative; e.g. 0x85 returns
        // -123.
        return deviceVersion;
    }

    /**
     * Framed counterpart of readVersion: the four challenge bytes go out in an opcode 0x16 frame
     * under a random sequence. It expects a type-32 reply with result 17 whose content echoes the
     * challenge CRC, and returns content byte 0, or -1 with an error code set. Result 22 repeats
     * the whole call.
     */
    public int readAck() {
        Random random = new Random();
        byte[] buffer = new byte[4];

        for (int i = 0; i <= 3; ++i) {
            long multiplier = (long) random.nextInt(0xff);
            multiplier = (long) Math.abs(multiplier);
            long time = System.currentTimeMillis();
            time *= multiplier;
            time %= 256L;
            buffer[i] = (byte) ((int) time);
        }

        previousSequence = sequence;
        sequence = random.nextInt(254);

        byte[] statusBytes = new byte[13];
        statusBytes[0] = 26;
        statusBytes[1] = 22;
        statusBytes[2] = (byte)(sequence);
        // Length 8 is four challenge bytes plus four CRC bytes; the frame totals 13 bytes.
        statusBytes[3] = 8;
        statusBytes[4] = 0;
        statusBytes[5] = buffer[0];
        statusBytes[6] = buffer[1];
        statusBytes[7] = buffer[2];
        statusBytes[8] = buffer[3];
        CRC32 crc32 = new CRC32();

        long headerChecksum = 0;

        try {
            // headerChecksum covers all nine bytes in front of the CRC slot and becomes the
            // frame's own checksum.
            crc32.update(statusBytes, 0, 9);
        } catch (Exception e) {
            e.printStackTrace();
        }

        headerChecksum = crc32.getValue();

        boolean statusReceived = false;

        CRC32 bodyCRC32 = new CRC32();

        long bodyChecksum = 0;

        try {
            // bodyChecksum covers only the challenge bytes 5..8; it is what the reply content has
            // to echo, not the frame CRC.
            bodyCRC32.update(statusBytes, 5, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bodyChecksum = bodyCRC32.getValue();

        statusBytes[9] = (byte) (headerChecksum & 0xff);
        statusBytes[10] = (byte) ((headerChecksum >> 8) & 0xff);
        statusBytes[11] = (byte) ((headerChecksum >> 16) & 0xff);
        statusBytes[12] = (byte) ((headerChecksum >> 24) & 0xff);

        // With no transport it returns -1 without setting an error code.
        if (this.connection == null) {
            return -1;
        } else if (this.connection.write(statusBytes) == statusBytes.length) {
            ArrayList packets = null;
            ResponsePacket statusPacket = null;

            // Single pass: one readPackets call, which returns after the first accepted packet.
            for (int i = 0; i < 1; i++) {
                packets = (ArrayList) readPackets(false, 1);
                Iterator iterator = packets.iterator();
                while (iterator.hasNext()) {
                    ResponsePacket packet = (ResponsePacket) iterator.next();
                    if (packet.packageType == 32) {
                            // The repeated call saves and draws its own sequences before this call
                            // restores anything.
                            if (packet.result == 22) {
                                return readAck();
                            } else if (packet.result == 17) {
                                statusReceived = true;
                                statusPacket = packet;
                            } else {
                                statusReceived = false;
                            }
                    }
                }

                if (statusReceived){
                    break;
                }
            }

            // Restores the sequence saved on entry, then steps it forward once when a result-17
            // status arrived; e.g. a saved 253 becomes 1.
            sequence = previousSequence;
            if (statusReceived){
                this.advanceSequence();
            }

            if (statusPacket != null) {
                if (statusPacket.result == 17) {
                    if (statusPacket.contentData != null) {
                        byte[] data = statusPacket.contentData;
                        int dataLength = data.length;

                        // Same content layout as readVersion: at least 6 bytes, byte 1 at least 4,
                        // the CRC little-endian in bytes 2..5 and text from byte 9. Too little
                        // content or a CRC mismatch gives 1282.
                        if (dataLength >= 6 && data[1] >= 4) {
                            long returnedChecksum = (data[2] & 0x00000000000000ffL) +
                                ((data[3] & 0x00000000000000ffL) << 8) +
                                ((data[4] & 0x00000000000000ffL) << 16) +
                                ((data[5] & 0x00000000000000ffL) << 24);
                            if (returnedChecksum == bodyChecksum) {
                                if (dataLength > 9) {
                                    int textLength = dataLength - 9;
                                    byte[] textBytes = new byte[textLength];
                                    for (int i = 0; i < textLength; i++) {
                                        textBytes[i] = data[i + 9];
                                    }

                                    this.statusText = new String(textBytes);
                                }

                                return data[0];
                            }

                            PrinterErrors.lastErrorCode = 1282;
                            return -1;
                        }

                        PrinterErrors.lastErrorCode = 1282;
                        return -1;
                    } else {
                        // A result-17 packet without content gives 1029.
                        PrinterErrors.lastErrorCode = 1029;
                    }
                } else {
                    PrinterErrors.lastErrorCode = 1029;
                }
            } else {
                // No accepted type-32 reply with result 17 gives 1281.
                PrinterErrors.lastErrorCode = 1281;
            }
        } else {
            // A short write gives 1029.
            PrinterErrors.lastErrorCode = 1029;
        }

        return -1;
    }

    /**
     * Brings the printer to a usable state in one of three phases chosen by flags. While ready is
     * false it runs status check, session start, model check and empty request. Once ready, a
     * false lastWriteOk makes it resend pending chunks. After a good write with finished false, it
     * sends a keep-alive and polls status until printing stops. Steps already marked done are
     * skipped, so a repeated call picks up where the last one failed.
     */
    public synchronized boolean ensureReady() {
        int j;

        if (!this.enabled) {
            PrinterErrors.lastErrorCode = 65534;
            return false;
        }

        // Wi-Fi always drops and reopens the connection after a 500 ms pause; Bluetooth reconnects
        // only when checkLink reports the link down.
        if (this.connection instanceof WifiTransport) {
            this.connection.disconnect();

            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (!this.isConnected()) {
                return false;
            } //if
        } else if (this.connection instanceof BluetoothTransport) {
            if (!this.checkLink()) {
                if (!this.isConnected()) {
                    return false;
                } //if
            } //if
        } //if

        if (!this.ready) {
            if (!this.statusChecked) {
                // When the last error is 1797, which the status checks here set when the printer
                // reports printing, the session and keep-alive are redone and a 1 s pause follows
                // before status is queried again.
                if (PrinterErrors.lastErrorCode == 1797) {
                    if (!this.authorized) {
                        this.authorized = this.initSession();
                        if (!this.authorized) {
                            return false;
                        } //if
                    } //if

                    this.handshakeDone = this.sendKeepAlive();
                    if (!this.handshakeDone) {
                        return false;
                    } //if

                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } //if

                // Byte 0 of the status is tested for cover open (24579), paper out (24580), knife
                // error (24581) and printing (1797) in that order, so the first flag set decides
                // the code. Only a status with none of them marks statusChecked.
                byte[] status = this.queryResponse();
                if (status == null) {
                    PrinterErrors.lastErrorCode = 28737;
                    this.statusChecked = false;
                    return false;
                } else {
                    StatusFlags statusFlags = CameraFlashControl.parseStatus(status[0]);
                    if (statusFlags.coverOpen) {
                        PrinterErrors.lastErrorCode = 24579;
                        this.statusChecked = false;
                        return false;
                    } else if (statusFlags.paperOut) {
                        PrinterErrors.lastErrorCode = 24580;
                        this.statusChecked = false;
                        return false;
                    } else if (statusFlags.knifeError) {
                        PrinterErrors.lastErrorCode = 24581;
                        return false;
                    } else if (statusFlags.printing) {
                        PrinterErrors.lastErrorCode = 1797;
                        this.statusChecked = false;
                        return false;
                    } else {
                        this.statusChecked = true;
                    }
                }
            }

            // Each remaining step runs only while its flag is false and stores its result in that
            // flag, so a failure keeps earlier successes for the next call.
            if (!this.authorized) {
                this.authorized = this.initSession();
                if (!this.authorized) {
                    PrinterErrors.lastErrorCode = 1795;
                    return false;
                } //if
            } //if

            if (!this.checkPassed) {
                this.checkPassed = this.checkModel();
                if (!this.checkPassed) {
                    PrinterErrors.lastErrorCode = 16497;
                    return false;
                } //if
            } //if

            if (!this.paramsSent) {
                this.paramsSent = this.sendEmptyRequest();
                if (!this.paramsSent) {
                    return false;
                } //if
            } //if

            // ready is set only after every step has passed; later calls go straight to the resume
            // or print-wait phases.
            this.ready = true;
            return true;
        } else if (!this.lastWriteOk) {
            // resend what is left of the last interrupted write
            if (FiscalPrinter.pendingPackets != null) {
                // writeData returns acknowledged payload bytes, so the result is compared with the
                // summed lengths of the chunks from resumeIndex on; e.g. chunks of 100, 100 and 50
                // bytes resumed at index 1 must return 150.
                int resumeResult = this.writeData(FiscalPrinter.pendingPackets, this.resumeIndex);

                int expectedLength = 0;

                for (j = this.resumeIndex; j < FiscalPrinter.pendingPackets.size(); j++) {
                    expectedLength += ((byte[]) FiscalPrinter.pendingPackets.get(j)).length;
                } //for

                if (resumeResult == expectedLength) {
                    this.lastWriteOk = true;
                    return true;
                } else {
                    this.lastWriteOk = false;
                    return false;
                } //if
            } else {
                this.lastWriteOk = false;
                return false;
            } //if
        } else if (!this.finished) {
            if (!this.handshakeDone) {
                // The keep-alive goes out under the sequence saved in previousSequence.
                FiscalPrinter.sequence = FiscalPrinter.previousSequence;

                this.handshakeDone = this.sendKeepAlive();
                if (!this.handshakeDone) {
                    // On failure previousSequence is prepared for the next attempt: one below the
                    // current sequence when writeData marked a chunk as retried, otherwise equal
                    // to it.
                    if (retried) {
                        FiscalPrinter.previousSequence = FiscalPrinter.sequence - 1;
                    } else {
                        FiscalPrinter.previousSequence = FiscalPrinter.sequence;
                    }

                    return false;
                }
            } //if

            if (!this.statusChecked) {
                // poll the status until the printer is no longer busy
                for (j = 0; j <= 60; j++) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    byte[] status = this.queryResponse();
                    if (status == null) {
                        this.statusChecked = false;
                        this.finished = false;
                        return false;
                    } else {
                        StatusFlags statusFlags = CameraFlashControl.parseStatus(status[0]);

                        if (statusFlags.printing) {
                            if (statusFlags.paperOut) {
                                PrinterErrors.lastErrorCode = 24580;
                                return false;
                            } else if (statusFlags.coverOpen) {
                                PrinterErrors.lastErrorCode = 24579;
                                return false;
                            } else if (statusFlags.knifeError) {
                                PrinterErrors.lastErrorCode = 24581;
                                return false;
                            } else if (statusFlags.otherError) {
                                PrinterErrors.lastErrorCode = 24582;
                                return false;
                            }
                        } else {
                            this.statusChecked = true;
                            this.finished = true;

                            if (statusFlags.receiptOpen) {
                                PrinterErrors.lastErrorCode = 2049;
                                return false;
                            }

                            return true;
                        }
                    }
                }
            } //if
        }

        // Reached when the current phase has nothing left to do, including after 61 polls that all
        // reported printing with no error flag.
        return true;
    }

    /**
     * Builds the transport for the given type without connecting, with every state flag false.
     * Bluetooth gets the address unchanged; any other transport type leaves connection null.
     */
    public FiscalPrinter(TransportType transportType, String printerAddress) {
        this.receiveBuffer = null;
        this.connection = null;
        this.retryCount = 0;
        this.resumeIndex = 0;
        this.receiving = true;
        this.checkPassed = false;
        this.authorized = false;
        this.paramsSent = false;
        this.handshakeDone = false;
        this.statusChecked = false;
        this.ready = false;
        this.lastWriteOk = false;
        this.finished = false;
        this.retried = false;
        this.enabled = false;
        this.busy = false;

        switch (transportType) {
            case TRANS_WIFI:
                String[] parts = null;

                if (printerAddress != null) {
                    int index;
                    ArrayList list = new ArrayList();

                    // Splits at each colon; "host:9100" yields host and 9100, which become host
                    // and port, and any parts after the second are ignored. Wi-Fi therefore needs
                    // an address with at least one colon and a numeric second part.
                    while (true) {
                        index = printerAddress.indexOf(":");
                        if (index == -1) {
                            break;
                        }

                        list.add(printerAddress.substring(0, index));
                        printerAddress = printerAddress.substring(index + 1);
                    }

                    list.add(printerAddress);

                    parts = (String[]) list.toArray(new String[0]);
                } //if

                this.connection = new WifiTransport(parts[0], Integer.parseInt(parts[1]));
                break;
            case TRANS_BT:
                this.connection = new BluetoothTransport(printerAddress);
                break;
        } //switch
    }

    /**
     * isConnected runs in both cases, so even connect false attempts a connection and returns its
     * result, while clearing enabled without disconnecting. With connect true and a live
     * connection, requestConfig sets enabled, and its failure sets 1793.
     */
    public boolean initialize(boolean connect) {
        boolean result = this.isConnected();

        if (connect) {
            if (result) {
                result = this.requestConfig();
                if (!result) {
                    PrinterErrors.lastErrorCode = 1793;
                } //if
            } //if
        } else {
            this.enabled = false;
        } //if

        return result;
    }

    /**
     * Opens a session with an opcode 0x14 frame carrying a ten-byte payload under a random
     * sequence. A type-32 reply marks success. For type-25 replies, result 22 repeats the call
     * unconditionally and results 18 to 21 repeat it while retryCount is below 3. Result 17 with
     * an error flag returns false with checkError's code. Any other outcome sets 1794.
     */
    public boolean initSession() {
        if (!this.enabled) {
            PrinterErrors.lastErrorCode = 65534;
            return false;
        } //if

        this.authorized = false;

        byte[] sessionID = new byte[]{
                0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00,
                0x00, 0x00
        };

        final byte DATAGRAM_OPCODE = 0x14;
        final byte DATAGRAM_SERVICE_OPCODE = 0x00;

        Random random = new Random();

        long checksum = 0;
        boolean sessionStarted = false;

        this.previousSequence = sequence;
        sequence = random.nextInt(254);

        byte[] datagram = new byte[9 + sessionID.length];

        datagram[0] = 0x1A;
        datagram[1] = DATAGRAM_OPCODE;
        datagram[2] = (byte) (sequence);
        // Length 4 + 10 = 14 covers payload and CRC; the frame is 19 bytes and the CRC covers the
        // first 15.
        datagram[3] = (byte) (4 + sessionID.length);
        datagram[4] = DATAGRAM_SERVICE_OPCODE;

        for (int i = 0; i < sessionID.length; i++) {
            datagram[i + 5] = sessionID[i];
        } //for

        CRC32 crc = new CRC32();

        try {
            crc.update(datagram, 0, datagram.length - 4);
        } catch (Exception e) {
            e.printStackTrace();
        } //catch

        checksum = crc.getValue();

        datagram[5 + sessionID.length] = (byte) (checksum & 0xff);
        datagram[6 + sessionID.length] = (byte) ((checksum >> 8) & 0xff);
        datagram[7 + sessionID.length] = (byte) ((checksum >> 16) & 0xff);
        datagram[8 + sessionID.length] = (byte) ((checksum >> 24) & 0xff);

        if (this.connection.write(datagram) == datagram.length) {
            ArrayList list = (ArrayList) readPackets(false, 1);
            ResponsePacket packet;

            if (!list.isEmpty()) {
                sessionStarted = false;

                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    packet = (ResponsePacket) iterator.next();

                    if (packet.packageType == 32) {
                        sessionStarted = true;
                        this.authorized = true;
                    }else if (packet.packageType == 25){
                        if (packet.result == 22) {
                            return this.initSession();
                        } else if (packet.result == 18) {
                            // retryCount is zeroed only by a successful queryResponse and by
                            // writeData, so retries used earlier count toward this limit of 3.
                            if (this.retryCount < 3) {
                                this.retryCount++;
                                return this.initSession();
                            }
                            break;
                        } else if (packet.result == 19) {
                            if (this.retryCount < 3) {
                                this.retryCount++;
                                return this.initSession();
                            }
                            break;
                        } else if (packet.result == 20) {
                            if (this.retryCount < 3) {
                                this.retryCount++;
                                return this.initSession();
                            }
                            break;
                        } else if (packet.result == 21) {
                            if (this.retryCount < 3) {
                                this.retryCount++;
                                return this.initSession();
                            }
                            break;
                        } else if (packet.result == 17) {
                            // Result 17 with an error flag returns false at once, with the code
                            // checkError chose.
                            if (this.checkError(packet)) {
                                return false;
                            } //if
                        } //if
                    } //if
                } //while
            } //if
        } //if

        if (!sessionStarted) {
            PrinterErrors.lastErrorCode = 1794;
        } //if

        sequence = this.previousSequence;

        return sessionStarted;
    }

    /**
     * Requests status with an opcode 0x13 frame carrying a three-byte payload and returns the
     * content of the type-32 reply, zeroing retryCount. Type-25 results follow the same retry
     * rules as initSession. No content gives null and error 1796; callers read byte 0 as the
     * status flags.
     */
    public byte[] queryResponse() {
        if (!this.enabled) {
            PrinterErrors.lastErrorCode = 65534;
            return null;
        } //if

        byte[] resultData = null;

        final byte DATAGRAM_OPCODE = 0x13;
        final byte DATAGRAM_SERVICE_OPCODE = 0x00;

        Random random = new Random();

        long checksum = 0;

        this.previousSequence = sequence;
        sequence = random.nextInt(254);

        byte[] revalidateID = new byte[]{
                0x00, 0x00, 0x00
        };

        byte[] datagram = new byte[9 + revalidateID.length];

        datagram[0] = 0x1A;
        datagram[1] = DATAGRAM_OPCODE;
        datagram[2] = (byte) (sequence);
        // Length 4 + 3 = 7; the frame totals 12 bytes.
        datagram[3] = (byte) (4 + revalidateID.length);
        datagram[4] = DATAGRAM_SERVICE_OPCODE;

        for (int i = 0; i < revalidateID.length; i++) {
            datagram[i + 5] = revalidateID[i];
        } //for

        CRC32 crc = new CRC32();

        try {
            crc.update(datagram, 0, datagram.length - 4);
        } catch (Exception e) {
            e.printStackTrace();
        } //catch

        checksum = crc.getValue();

        datagram[5 + revalidateID.length] = (byte) (checksum & 0xff);
        datagram[6 + revalidateID.length] = (byte) ((checksum >> 8) & 0xff);
        datagram[7 + revalidateID.length] = (byte) ((checksum >> 16) & 0xff);
        datagram[8 + revalidateID.length] = (byte) ((checksum >> 24) & 0xff);

        if (this.connection.write(datagram) == datagram.length) {
            int i;
            ArrayList list = null;
            ResponsePacket packet = null;

            for (i = 0; i < 1; i++) {
                list = (ArrayList) readPackets(false, 1);

                if (!list.isEmpty()) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        packet = (ResponsePacket) iterator.next();

                        if (packet.packageType == 32) {
                            resultData = packet.contentData;
                            this.retryCount = 0;
                        }else if (packet.packageType == 25){
                            if (packet.result == 22) {
                                return this.queryResponse();
                            } else if (packet.result == 18) {
                                if (this.retryCount < 3) {
                                    this.retryCount++;
                                    return this.queryResponse();
                                } //if
                                break;
                            } else if (packet.result == 19) {
                                if (this.retryCount < 3) {
                                    this.retryCount++;
                                    return this.queryResponse();
                                } //if
                                break;
                            } else if (packet.result == 20) {
                                if (this.retryCount < 3) {
                                    this.retryCount++;
                                    return this.queryResponse();
                                } //if
                                break;
                            } else if (packet.result == 21) {
                                if (this.retryCount < 3) {
                                    this.retryCount++;
                                    return this.queryResponse();
                                } //if
                                break;
                            }
                        } //if
                    } //while
                } //if
            } //for
        } //if

        if (resultData == null) {
            PrinterErrors.lastErrorCode = 1796;
        } //if

        sequence = this.previousSequence;

        return resultData;
    }

    /**
     * Runs the full setup chain regardless of earlier success, unlike ensureReady. It clears the
     * setup flags, then queries status, starts a session, checks the model and sends the empty
     * request, stopping at the first failure. Status flags are tested in the same order and with
     * the same codes as ensureReady, and ready ends equal to paramsSent.
     */
    public synchronized boolean resetState() {
        if (!this.enabled) {
            PrinterErrors.lastErrorCode = 65534;
            return false;
        } //if

        this.ready = false;
        this.statusChecked = false;
        this.checkPassed = false;
        this.authorized = false;
        this.paramsSent = false;

        byte[] status = queryResponse();

        if (status == null) {
            return false;
        }

        StatusFlags statusFlags = CameraFlashControl.parseStatus(status[0]);
        if (statusFlags.coverOpen) {
            PrinterErrors.lastErrorCode = 24579;
            return false;
        } else if (statusFlags.paperOut) {
            PrinterErrors.lastErrorCode = 24580;
            return false;
        } else if (statusFlags.knifeError) {
            PrinterErrors.lastErrorCode = 24581;
            return false;
        } else if (statusFlags.printing) {
            PrinterErrors.lastErrorCode = 1797;
            return false;
        } else {
            this.statusChecked = true;
        }

        this.authorized = this.initSession();
        if (!authorized) {
            return false;
        } //if

        this.checkPassed = this.checkModel();
        if (!checkPassed) {
            return false;
        } //if

        this.paramsSent = this.sendEmptyRequest();
        if (!this.paramsSent) {
            return false;
        } //if

        this.ready = paramsSent;
        return paramsSent;
    }

    /**
     * Waits for a print to end. It clears finished, handshakeDone and statusChecked and reconnects
     * only if the link is down. It then sends a keep-alive and polls status up to 61 times one
     * second apart, with the same outcomes as the last phase of ensureReady.
     */
    public synchronized boolean confirmStatus() {
        if (!this.enabled) {
            PrinterErrors.lastErrorCode = 65534;
            return false;
        } //if

        this.finished = false;
        this.handshakeDone = false;
        this.statusChecked = false;

        if (!this.checkLink()) {
            if (!this.isConnected()) {
                return false;
            } //if
        } //if

        this.handshakeDone = this.sendKeepAlive();
        if (!this.handshakeDone) {

            // Prepares previousSequence for the next keep-alive the same way ensureReady does.
            if (retried) {
                FiscalPrinter.previousSequence = FiscalPrinter.sequence - 1;
            } else {
                FiscalPrinter.previousSequence = FiscalPrinter.sequence;
            }

            return false;
        }

        // poll the status until the printer is no longer busy
        for (int j = 0; j <= 60; j++) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            byte[] status = this.queryResponse();
            if (status == null) {
                this.statusChecked = false;
                this.finished = false;
                return false;
            } else {
                StatusFlags statusFlags = CameraFlashControl.parseStatus(status[0]);

                if (statusFlags.printing) {
                    if (statusFlags.paperOut) {
                        PrinterErrors.lastErrorCode = 24580;
                        return false;
                    } else if (statusFlags.coverOpen) {
                        PrinterErrors.lastErrorCode = 24579;
                        return false;
                    } else if (statusFlags.knifeError) {
                        PrinterErrors.lastErrorCode = 24581;
                        return false;
                    } else if (statusFlags.otherError) {
                        PrinterErrors.lastErrorCode = 24582;
                        return false;
                    }
                } else {
                    this.statusChecked = true;
                    this.finished = true;

                    if (statusFlags.receiptOpen) {
                        PrinterErrors.lastErrorCode = 2049;
                        return false;
                    }

                    return true;
                }
            }
        }

        // Reached only after 61 polls that all reported printing with no error flag.
        return true;
    }

    /**
     * Returns the number of payload bytes acknowledged, or -1. While enabled is false the data
     * goes out unframed in one writeRaw call, limited to 10240 bytes (error 3 above that).
     * Otherwise CameraFlashControl.splitChunks cuts it by chunkSize, with 0 meaning a single
     * chunk, and writeData sends the chunks.
     */
    public synchronized int write(byte[] writeData, int chunkSize, int delayTime) {
        if (!this.enabled) {
            if (writeData.length > 10240) {
                PrinterErrors.lastErrorCode = 3;
                return -1;
            } //if

            return this.writeRaw(writeData);
        } //if

        this.delayMs = delayTime;

        List listWriteData = null;

        int fullPacketLength = writeData.length;

        if (chunkSize == 0) {
            listWriteData = new ArrayList();
            listWriteData.add(writeData);
        } else {
            listWriteData = CameraFlashControl.splitChunks(writeData, chunkSize);
        } //if

        this.lastWriteOk = false;
        // lastWriteOk is cleared first so that only a fully acknowledged write sets it again; busy
        // makes readPackets skip type-0x20 packets until writeData clears it.
        this.busy = true;
        int temp = this.writeData(listWriteData, 0);
        if (temp == fullPacketLength) {
            this.lastWriteOk = true;
        }

        return temp;
    }

    /**
     * Writes bytes with no framing and returns the transport's count, or 0 when there is no
     * transport.
     */
    public synchronized int writeRaw(byte[] writeData) {
        int result = 0;
        if (this.connection != null) {
            result = this.connection.write(writeData);
        }

        return result;
    }

    /**
     * Turns a reply's status flags into an error code and returns true when any is set. The order
     * is not connected 24577, money box open 24578, cover open 24579, paper 24580, knife 24581,
     * other 24582, so the first set flag wins. With none set the code is left alone.
     */
    public final boolean checkError(ResponsePacket packet) {
        if (!packet.isConnect) {
            PrinterErrors.lastErrorCode = 24577;
            return true;
        } else if (packet.isMoneyBoxOpen) {
            PrinterErrors.lastErrorCode = 24578;
            return true;
        } else if (packet.isCoverOpen) {
            PrinterErrors.lastErrorCode = 24579;
            return true;
        } else if (packet.isPaperDeplenish) {
            PrinterErrors.lastErrorCode = 24580;
            return true;
        } else if (packet.isKnifeError) {
            PrinterErrors.lastErrorCode = 24581;
            return true;
        } else if (packet.isOtherError) {
            PrinterErrors.lastErrorCode = 24582;
            return true;
        } //if

        return false;
    }

    /**
     * Sends the chunks from index i on, each wrapped by CameraFlashControl.buildPacket with the
     * current sequence, and reads one reply per chunk. Returns the payload bytes acknowledged, or
     * -1 without a transport. A chunk counts as accepted on result 17 or 22; the sequence then
     * advances, the delayMs pause runs and the next chunk follows. On a short write, no reply or
     * exhausted retries it stores pendingPackets with the failing index and stops.
     */
    public final int writeData(List listWriteData, int i) {
        int totalWritten = 0;

        synchronized (this) {
            retryCount = 0;

            // A negative sequence is raised to 1 before framing.
            if (sequence < 0) {
                sequence = 1;
            } //if

            if (this.connection == null) {
                return -1;
            } //if

            while (i < listWriteData.size()) {
                this.retried = false;

                int writeResult = this.connection.write(CameraFlashControl.buildPacket((byte[]) listWriteData.get(i), sequence));
                // The transport must report the chunk length plus nine framing bytes; e.g. a
                // 100-byte chunk must write 109 bytes.
                int expectedResult = ((byte[]) listWriteData.get(i)).length + 9;
                CameraFlashControl.buildPacket((byte[]) listWriteData.get(i), sequence);

                if (writeResult != expectedResult) {
                    this.setPendingPackets(listWriteData, i);
                    PrinterErrors.lastErrorCode = 16449;
                    break;
                }

                ArrayList packets = (ArrayList) this.readPackets(false, 1);

                if (packets.isEmpty()) {
                    this.setPendingPackets(listWriteData, i);
                    // After an empty read, a code of 65535 is replaced by 1281, while codes
                    // readPackets set, such as 1285, stay.
                    if (PrinterErrors.lastErrorCode == 65535) {
                        PrinterErrors.lastErrorCode = 1281;
                    }
                    break;
                }

                ResponsePacket receivedPacket = (ResponsePacket) packets.get(0);
                boolean isTransmissionSuccessful = false;

                // Results 18 to 21 map to 16465 to 16468; any result other than 17 and 22 counts
                // as a failed chunk.
                if (receivedPacket.result == 18) {
                    PrinterErrors.lastErrorCode = 16465;
                } else if (receivedPacket.result == 19) {
                    PrinterErrors.lastErrorCode = 16466;
                } else if (receivedPacket.result == 20) {
                    PrinterErrors.lastErrorCode = 16467;
                } else if (receivedPacket.result == 21) {
                    PrinterErrors.lastErrorCode = 16468;
                } else if (receivedPacket.result == 22 || receivedPacket.result == 17) {
                    isTransmissionSuccessful = true;
                } //else

                // Up to 10 retries per call. Results other than 20 resend the chunk at once, and
                // result 20 without error flags waits 500 ms and resends. Result 20 with an error
                // flag, or the tenth failure, stores the chunk index as pending and stops.
                if (!isTransmissionSuccessful) {
                    if (this.retryCount < 10) {
                        if (receivedPacket.result != 20) {
                            // resend the same chunk
                            this.retryCount++;
                            continue;
                        }

                        if (!this.checkError(receivedPacket)) {
                            try {
                                Thread.sleep(500L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            this.retryCount++;
                            continue;
                        }

                        this.retried = true;
                    }

                    this.setPendingPackets(listWriteData, i);
                    break;
                } else if (!this.checkError(receivedPacket)) {
                    this.retryCount = 0;
                    // Subtracting the nine framing bytes leaves the chunk's payload length.
                    totalWritten += writeResult - 9;
                    this.advanceSequence();

                    if (this.delayMs != 0) {
                        try {
                            Thread.sleep((long) this.delayMs);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    i++;
                } else {
                    // Accepted but with an error flag set, so the chunk counts as sent: pending
                    // starts at the next chunk and the sequence still advances. retried makes a
                    // later failed keep-alive set previousSequence one below sequence.
                    this.retried = true;
                    this.setPendingPackets(listWriteData, i + 1);
                    this.advanceSequence();
                    break;
                }
            }

            if (this.retryCount != 0) {
                this.retryCount = 0;
            }

            this.busy = false;
            return totalWritten;
        }
    }

    /**
     * Stores the caller's list itself, so a later resume sends whatever that list then holds.
     */
    public final synchronized void setPendingPackets(List packets, int index) {
        FiscalPrinter.pendingPackets = packets;
        this.resumeIndex = index;
    }

    /**
     * Steps the shared sequence through 1..253: 252 becomes 253 and 253 wraps to 1, so this step
     * never yields 0 or a value above 253.
     */
    public final void advanceSequence() {
        if (FiscalPrinter.sequence < 253) {
            FiscalPrinter.sequence++;
        } else {
            FiscalPrinter.sequence = 1;
        }
    }

    /**
     * Reads from the transport until receiving is cleared, joins 0x1A 0x18 frames across reads in
     * workBuffer, and returns the parsed ResponsePackets. Only frames whose sequence byte equals
     * the shared sequence, or is 0xFF, are parsed. With stopAfterFirst false, reading ends after
     * the first accepted packet; with true, after maxCount. Timer tasks handed this instance are
     * scheduled while it waits.
     */
    public final List readPackets(boolean stopAfterFirst, int maxCount) {
        ArrayList extractedPackets = new ArrayList();
        byte[] workBuffer = new byte[1024];
        byte[] readBuffer = new byte[1024];

        this.receiving = true;

        int trailingBytes;
        int expectedContentLength = 0;
        int storedLength = 0;
        boolean headerFound = true;
        Timer timer1 = new Timer();
        Timer timer2 = new Timer();

        // Before any data arrives, a ConnectTimeoutTask is due after 7000 ms; the first bytes read
        // cancel it.
        timer1.schedule(new ConnectTimeoutTask(this), 7000L);

        int readCount;
        readLoop:
        while (this.receiving) {
            readCount = this.connection.read(readBuffer, true);
            if (readCount <= 0) {
                // Zero, and negative counts other than -1, -2 and -3, just read again; those three
                // end the read with 1285.
                if (readCount != -1 && readCount != -2 && readCount != -3) {
                    continue;
                }

                PrinterErrors.lastErrorCode = 1285;
                break;
            } //if

            if (timer1 != null) {
                timer1.cancel();
                timer1.purge();
                timer1 = null;
            }

            // More data for a frame left incomplete in the last pass cancels the pending timer2
            // task.
            if (!headerFound && timer2 != null) {
                timer2.cancel();
                timer2.purge();
                timer2 = null;
            }

            trailingBytes = 0;
            int i;
            int j;

            // When headerFound is false, the bytes continue a frame already in workBuffer and are
            // appended without a header search.
            if (headerFound) {
                i = 0;

                // look for the 0x1A 0x18 frame header, clearing the bytes before it
                while (true) {
                    if (i >= readCount) {
                        break;
                    }

                    if (((int) readBuffer[i]) != 26) {
                        readBuffer[i] = 0;
                        i++;
                        continue;
                    }

                    j = i + 1;

                    // 0x1A followed by 0x18 starts a frame, and trailingBytes then holds its
                    // offset in the read.
                    if (j < readCount && ((int) readBuffer[j]) == 24) {
                        trailingBytes = i;
                        break;
                    }

                    // A lone 0x1A and the byte after it are cleared, and the scan moves past both.
                    if (j < readCount) {
                        readBuffer[i] = 0;
                        readBuffer[j] = 0;
                        i = j;
                    } else {
                        break;
                    }

                    i++;
                } //while

                // 0x1A as the last byte read schedules a WriteTimeoutTask in 1000 ms and reads
                // again.
                if (i + 1 == readCount) {
                    if (timer1 == null) {
                        timer1 = new Timer();
                    } //if

                    timer1.schedule(new WriteTimeoutTask(this), 1000L);
                    continue;
                } else if (i == readCount) {
                    if (timer1 == null) {
                        timer1 = new Timer();
                    } //if

                    timer1.schedule(new ReadTimeoutTask(this), 5000L);
                    continue;
                } //if
            } //if

            // Moves the frame to the front and zeroes the freed tail; e.g. a header at offset 3 in
            // 20 bytes leaves 17 bytes at the start and zeroes the last 3.
            if (trailingBytes > 0) {
                readBuffer = CameraFlashControl.copyBytes(readBuffer, trailingBytes, readBuffer, 0, readCount - trailingBytes);

                j = 0;

                while (j < trailingBytes) {
                    readBuffer[(readCount - 1) - j] = 0;
                    j++;
                } //while
            } //if

            readCount -= trailingBytes;
            // Appends the new bytes after whatever is already stored.
            workBuffer = CameraFlashControl.copyBytes(readBuffer, 0, workBuffer, storedLength, readCount);
            storedLength += readCount;

            while (true) {
                // Five bytes or fewer cannot hold a header and length, so a CutterTimeoutTask is
                // scheduled in 1000 ms and reading goes on.
                if (storedLength <= 5) {
                    if (timer2 == null) {
                        timer2 = new Timer();
                    } //if

                    timer2.schedule(new CutterTimeoutTask(this), 1000L);
                    break;
                }

                // Drops one leading byte at a time until the stored data starts with 0x1A.
                if (workBuffer[0] != 26) {
                    storedLength--;
                    workBuffer = CameraFlashControl.subBytes(workBuffer, 1, storedLength);
                    continue;
                }

                // 0x1A not followed by 0x18 schedules a PaperTimeoutTask in 2000 ms and reads
                // again, keeping the stored bytes.
                if (workBuffer[1] != 24) {
                    if (timer1 == null) {
                        timer1 = new Timer();
                    } //if

                    timer1.schedule(new PaperTimeoutTask(this), 2000L);
                    continue readLoop;
                }

                // Length field, low byte in 3 and high byte in 4; responseSize plus five is the
                // whole frame, e.g. length 5 means a 10-byte frame.
                int responseSize = ((workBuffer[3] + ((workBuffer[4]) * 256)));

                if (((workBuffer[2] & 255) != FiscalPrinter.sequence) && (workBuffer[2] != -1)){
                    // frame with another sequence number: drop it
                    responseSize += 5;

                    if (storedLength >= responseSize) {
                        for (i = 0; i < responseSize; i++) {
                            workBuffer[i] = 0;
                        }
                    }

                    workBuffer = CameraFlashControl.subBytes(workBuffer, responseSize, storedLength - 1);
                    if (workBuffer == null) {
                        workBuffer = new byte[1024];
                    }

                    storedLength -= responseSize;

                    if (storedLength < 0) {
                        storedLength = 0;
                    }

                    // More than five bytes left means the next frame is examined. Some but fewer
                    // left schedules an IdleTimeoutTask in 4000 ms and waits. None left schedules
                    // a StatusTimeoutTask in 4000 ms and searches the next read for a header.
                    if (storedLength > 5) {
                        continue;
                    }

                    if (storedLength != 0) {
                        if (timer2 == null) {
                            timer2 = new Timer();
                        }

                        timer2.schedule(new IdleTimeoutTask(this), 4000L);
                        break;
                    }

                    if (timer1 == null) {
                        timer1 = new Timer();
                    }

                    timer1.schedule(new StatusTimeoutTask(this), 4000L);
                    headerFound = true;
                    continue readLoop;
                }

                // More bytes are stored than this frame needs, so it is parsed and the rest kept;
                // e.g. length 5 with 14 bytes stored parses 10 bytes and leaves 4.
                if (responseSize < storedLength - 5) {
                    ResponsePacket processedData = CameraFlashControl.parsePacket(CameraFlashControl.subBytes(workBuffer, 0, responseSize + 4), FiscalPrinter.sequence);

                    // A frame that fails to parse ends the read with the packets collected so far.
                    if (processedData == null) {
                        this.receiving = false;
                        continue readLoop;
                    }

                    boolean shouldRevert = false;

                    // While busy, type-0x20 packets are skipped, neither collected nor counted.
                    if (this.busy && processedData.packageType == 0x20){
                        shouldRevert = true;
                    }

                    if (!shouldRevert) {
                        // Packets equal under ResponsePacket's equals are kept once, but each
                        // still counts toward maxCount.
                        if (!extractedPackets.contains(processedData)) {
                            extractedPackets.add(processedData);
                        } //if

                        expectedContentLength++;

                        if (!stopAfterFirst || expectedContentLength >= maxCount) {
                            this.receiving = false;
                            continue readLoop;
                        }
                    }

                    responseSize += 5;
                    workBuffer = CameraFlashControl.subBytes(workBuffer, responseSize, storedLength - 1);
                    if (workBuffer == null) {
                        workBuffer = new byte[1024];
                        storedLength = 0;
                        continue;
                    }

                    storedLength -= responseSize;
                    continue;
                }

                if (responseSize > storedLength - 5) {
                    // frame not complete yet
                    if (timer2 == null) {
                        timer2 = new Timer();
                    }

                    timer2.schedule(new RetryTimeoutTask(this), 1000L);
                    break;
                }

                // Exactly one frame is stored here; e.g. length 5 with 10 bytes stored.
                ResponsePacket processedData = CameraFlashControl.parsePacket(CameraFlashControl.subBytes(workBuffer, 0, responseSize + 4), FiscalPrinter.sequence);
                if (processedData == null) {
                    this.receiving = false;
                    headerFound = true;
                    continue readLoop;
                }

                boolean shouldRevert = false;

                if (this.busy && processedData.packageType == 0x20){
                    shouldRevert = true;
                }

                if (!shouldRevert) {
                    if (!extractedPackets.contains(processedData)) {
                        extractedPackets.add(processedData);
                    } //if

                    expectedContentLength++;

                    if (!stopAfterFirst || expectedContentLength >= maxCount) {
                        this.receiving = false;
                        headerFound = true;
                        continue readLoop;
                    }
                }

                responseSize += 5;
                // When subBytes returns null, the buffer is replaced, storedLength reset and a
                // PrintTimeoutTask scheduled in 4000 ms before the next read.
                workBuffer = CameraFlashControl.subBytes(workBuffer, responseSize, storedLength - 1);
                if (workBuffer == null) {
                    workBuffer = new byte[1024];

                    if (timer1 == null) {
                        timer1 = new Timer();
                    }

                    timer1.schedule(new PrintTimeoutTask(this), 4000L);
                    headerFound = true;
                    storedLength = 0;
                    continue readLoop;
                }

                storedLength -= responseSize;
                headerFound = true;
            } //while

            // The inner loop left a partial frame, so the next read is appended without a header
            // search.
            headerFound = false;
        } //while

        // no timeout task may outlive this read and stop the next one
        if (timer1 != null) {
            timer1.cancel();
        }
        if (timer2 != null) {
            timer2.cancel();
        }
        return extractedPackets;
    }

    /**
     * Calls connect on the transport and returns whether it succeeded; failure, including having
     * no transport, sets error code 1.
     */
    public final boolean isConnected() {
        boolean result = false;

        if (this.connection != null) {
            result = this.connection.connect();
        } //if

        if (!result) {
            PrinterErrors.lastErrorCode = 1;
        } //if

        return result;
    }

    /**
     * Disconnects and returns the transport's result, or false when there is none.
     */
    public boolean resetConnection() {
        boolean status = false;

        if (this.connection != null) {
            status = this.connection.disconnect();
        } //if

        return status;
    }

    /**
     * Sends an opcode 0x17 frame with no payload under the fixed sequence 0xFF, which readPackets
     * accepts whatever the current sequence is. A type-25 reply with an error flag fails with
     * checkError's code. Result 17 succeeds and resets the shared sequence to 0, so the next
     * writeData frame carries 0. Any other outcome sets 1031.
     */
    public final boolean checkModel() {
        final byte DATAGRAM_OPCODE = 0x17;
        final byte DATAGRAM_SERVICE_OPCODE = 0x00;

        long checksum = 0;
        boolean result = false;

        byte[] datagram = new byte[9];

        datagram[0] = 0x1A;
        datagram[1] = DATAGRAM_OPCODE;
        datagram[2] = (byte) 0xFF;
        // Length 4 is the CRC alone; the frame totals 9 bytes.
        datagram[3] = (byte) 0x04;
        datagram[4] = DATAGRAM_SERVICE_OPCODE;

        CRC32 crc = new CRC32();

        try {
            crc.update(datagram, 0, datagram.length - 4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        checksum = crc.getValue();

        datagram[5] = (byte) (checksum & 0xff);
        datagram[6] = (byte) ((checksum >> 8) & 0xff);
        datagram[7] = (byte) ((checksum >> 16) & 0xff);
        datagram[8] = (byte) ((checksum >> 24) & 0xff);

        if (this.connection.write(datagram) == datagram.length) {
            ArrayList packets = (ArrayList) readPackets(false, 1);

            if (!packets.isEmpty()) {
                Iterator iterator = packets.iterator();
                while (iterator.hasNext()) {
                    ResponsePacket packet = (ResponsePacket) iterator.next();

                    if (packet.packageType == 25) {
                            if (this.checkError(packet)) {
                                return false;
                            } //if

                        if (packet.result == 17) {
                            FiscalPrinter.sequence = 0;
                            result = true;
                        }
                    }
                }
            }
        }

        if (!result) {
            PrinterErrors.lastErrorCode = 1031;
        } //if

        return result;
    }

    /**
     * Sends one zero-length chunk through writeData and succeeds only when writeData reports 8
     * bytes; writeData also zeroes retryCount and clears busy.
     */
    public final synchronized boolean sendEmptyRequest() {
        boolean result = false;

        byte[] params = new byte[]{
        };

        ArrayList packets = new ArrayList();
        packets.add(params);

        if (this.writeData(packets, 0) == 8) {
            result = true;
        }

        return result;
    }

    /**
     * Same exchange as sendEmptyRequest, used as the keep-alive by ensureReady and confirmStatus;
     * returns true only when writeData reports 8 bytes.
     */
    public final synchronized boolean sendKeepAlive() {
        byte[] params = new byte[]{
        };

        ArrayList packets = new ArrayList();
        packets.add(params);

        if (this.writeData(packets, 0) == 8) {
            return true;
        } //if

        return false;
    }

    public byte[] encodeBitmap(Bitmap bitmap){
        byte[] image = null;
        return image;
    }

    @Override
    public void finalize() throws Throwable{
        // Drops the transport and receive buffer references before the superclass finalizer runs.
        this.connection = null;
        this.receiveBuffer = null;

        super.finalize();
    }
}
