/*
 * Emulates the serial side of an OBD adapter over a Bluetooth RFCOMM server socket. ConnectThread
 * opens the listener and accepts a client, DataThread reads text commands ended by '>' or a
 * carriage return, and each command goes to a new HandleOBDCommandThread. That worker strips
 * whitespace and the word SEARCHING, sends commands starting with AT to a switch of canned adapter
 * replies and everything else to a long table of fixed or clock-seeded hex strings, then waits 200
 * ms and replies through sendAnswer. The listening socket and the first-request flag for 0100 are
 * static, so every instance in the process shares them and they outlive a single connection.
 * getConnectThread, getDataThread and closeSocket are the overrides that supply the two threads
 * and close the listener.
 */
package com.galletro.bluetooth.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galletro.bluetooth.utils.BluetoothUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class ObdServerBluetoothService extends ObdBluetoothService {
    private static final String TAG = "ObdServerBluetoothSrv";
    /**
     * Static, so it is shared by every instance: a newly constructed ConnectThread overwrites it,
     * and closeSocket closes it and sets it back to null.
     */
    private static BluetoothServerSocket bluetoothServerSocket;
    /**
     * Starts false when the class loads and is set by the first 0100 request. Because it is static
     * and closeSocket does not clear it, the one-time error reply for 0100 happens once per
     * process, not once per connection.
     */
    private static boolean success100;

    @Override
    public void onActionSendAnswer(String rawCommand, String answer) {
        this.sendAnswer(rawCommand, answer);
        Log.d(TAG, "ACTION_SEND_ANSWER: " + rawCommand + " " + answer);
    }

    @Override
    public void onActionDisconnect() {
        Log.d(TAG, "ACTION_DISCONNECT: ");
    }

    @Override
    public void onActionConnect(Intent intent) {
        // Connect
        Toast.makeText(this, "ACTION_CONNECT", Toast.LENGTH_SHORT).show();

        // The socket is created by the inherited createODBSocket. The Toast above only shows that
        // the action arrived and has no effect on the connection.
        this.createODBSocket();
    }

    @Override
    public void onActionListen() {
        // Only shows a Toast. Listening begins when a ConnectThread is constructed, because its
        // constructor opens the server socket.
        Toast.makeText(this, "ACTION_LISTEN", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataReceived(String data) {
        // The raw text is reported before any processing. The reported value can therefore still
        // hold the spaces, line feeds or SEARCHING that the worker removes later.
        this.sendDataReceived(data);
        // Each command gets its own thread, so the reader loop can go straight back to reading.
        // With the 200 ms pause in onAnswerReady, replies to commands that arrive close together
        // come from threads running side by side, and their order follows thread timing.
        new HandleOBDCommandThread(data).start();
    }

    @Override
    public void onAnswerReady(String rawCommand, String answer) {
        try {
            // A fixed 200 ms pause comes before every reply, including a plain OK. It runs on the
            // worker thread, so it does not hold up the reader.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // An interrupt ends the pause early, but the answer is still sent below.
            e.printStackTrace();
        }
        this.onActionSendAnswer(rawCommand, answer);
    }


    /**
     * Carries one received command. run cleans the text, works out the reply and passes both the
     * cleaned command and the reply to onAnswerReady, so the command that is echoed never contains
     * whitespace.
     */
    private class HandleOBDCommandThread extends Thread {
        private String rawData;

        public HandleOBDCommandThread(String raw) {
            this.rawData = raw;
        }

        @Override
        public void run() {
            // Cleaning has to come before dispatch because every match below is an exact string
            // comparison. For example, "01 0C" becomes "010C" and hits the 010C branch; left as it
            // was, it would get ERROR.
            this.rawData = removeSymbols(rawData);
            String answer = processCmd(this.rawData);


            // The cleaned text, not the text as received, is what reaches onAnswerReady and then
            // sendAnswer.
            onAnswerReady(this.rawData, answer);
        }

        /**
         * Removes every SEARCHING, then all whitespace including tabs, carriage returns and line
         * feeds. The word match is case-sensitive, so "searching" would stay. Example: "SEARCHING
         * 01 00" followed by a line feed becomes "0100".
         */
        private String removeSymbols(String rawData) {
            return rawData.replaceAll("SEARCHING", "")
                    .replaceAll("\\s", "")
                    .replaceAll(" ", "");
        }

        private String processCmd(String command) {
            String answer = "";
            // Only input of three or more characters is tested for the AT prefix, and the test is
            // case-sensitive. "ATZ" goes to the AT switch as "Z". "AT" alone and "atz" both go to
            // processECUCommand and get ERROR, because no branch there matches them.
            String at = command.length()>=3 ? command.substring(0,2) : "";
            if (at.equals("AT")) {
                answer = processATCommand(command.substring(2));
            } else {
                answer = processECUCommand(command);
            }

            return answer;
        }

        private String processATCommand(String command) {
            // Any AT command not listed keeps this default, so settings the switch does not know
            // are answered OK. The switch compares the text after AT exactly: ATSP0 becomes "SP0"
            // and gets OK, while ATSP1 becomes "SP1" and gets "ATSP1".
            String answer = "OK";
            switch (command) {
                // ATZ is the only case that answers with an identification string instead of OK or
                // an echo.
                case "Z":
                    answer = "ELM327/ELM-USB v1.0";
                    Log.d(TAG, "AT Z");
                    break;
                case "DP":
                    answer = "AUTO";
                    Log.d(TAG, "AT DP");
                    break;
                // SP1, AT1 and H1 answer with their own command text prefixed by AT. SP0, H0 and
                // the other cases without an assignment answer OK.
                case "SP1":
                    answer = "ATSP1";
                    Log.d(TAG, "AT SP 1");
                    break;
                case "SP0":
                    Log.d(TAG, "AT SP 0");
                    break;
                case "M0":
                    Log.d(TAG, "M0");
                    break;

                // Matched only when the client sends ATAT1, since the leading AT has already been
                // cut off by processCmd.
                case "AT1":
                    answer = "ATAT1";
                    Log.d(TAG, "M0");
                    break;
                case "L0":
                    Log.d(TAG, "AT L0");
                    break;
                case "E0":
                    Log.d(TAG, "AT E0");
                    break;
                case "S0":
                    Log.d(TAG, "AT S0");
                    break;
                case "H0":
                    Log.d(TAG, "AT H0");
                    break;
                case "H1":
                    answer = "ATH1";
                    Log.d(TAG, "AT H1");
                    break;
                // ST, D0 and D only log, so each returns the default OK. STI below does the same.
                case "ST":
                    Log.d(TAG, "AT D");
                    break;
                case "D0":
                    Log.d(TAG, "AT D");
                    break;
                case "D":
                    Log.d(TAG, "AT D");
                    break;
                case "STI":
                    Log.d(TAG, "STI|");
                    break;
            }

            return answer;
        }

        private String processECUCommand(String command) {
            Log.d(TAG, "Process ECU command " + command);

            // Default reply for anything unmatched. The checks below are separate ifs, not
            // else-ifs, so every one is evaluated and the last match decides the answer. 012F and
            // 0113 each appear twice, and the later branch wins in both cases.
            String answer = "ERROR";

            // An empty or one-character command can reach this point, for example from a lone
            // terminator, and is answered with "ERROR".
            if (command == null || command.length() < 2) {
                return answer;
            }
            command = command.replace(" ", "");

            // Prefix checks: any command starting with 04 gets 0144, and any starting with 03, 07
            // or 0A gets the fixed reply below, whatever follows. No exact-match branch further
            // down starts with these prefixes, so these replies are never overwritten. For
            // example, "0300" and "03" both get the same string.
            if(command.substring(0, 2).equals("04")) {
                Log.d(TAG, "04");
                answer = "0144";
            }

            // 03, 07 and 0A share one fixed reply string.
            if (command.substring(0, 2).equals("03")) {
                Log.d(TAG, "03");
                answer = "43013300000000";
            }

            if (command.substring(0, 2).equals("07")) {
                Log.d(TAG, "07");
                answer = "43013300000000";
            }

            if (command.substring(0, 2).equals("0A")) {
                Log.d(TAG, "0A");
                answer = "43013300000000";
            }


            // A fixed reply with no clock digits. The 0150 and 0124 to 012B branches below reuse
            // its first eleven characters, "FFFFFFC7FF0", and add digits taken from the clock.
            if (command.equals("0101")) {
                Log.d(TAG, "0101");
                answer = "FFFFFFC7FF06FFFFF";
            }

            // Each System.currentTimeMillis()%9 gives one decimal digit from 0 to 8, so these
            // replies never contain 9 or a hex letter in the appended part. The clock is read once
            // per digit, and reads within the same millisecond give the same digit, so a reply
            // such as "FFFFFFC7FF0" + "444444" (17 characters) is typical.
            if (command.equals("0150")) {
                Log.d(TAG, "0150");
                answer = "FFFFFFC7FF0" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // The first four characters are fixed and six clock digits follow, so the reply is
            // always 10 characters long.
            if (command.equals("014F")) {
                Log.d(TAG, "014F");
                answer = "414F" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 0124 through 012B are written out one by one, and all build the same 17-character
            // shape as 0150. Any new command in this range needs its own exact-match branch,
            // because nothing matches a range.
            if (command.equals("0124")) {
                Log.d(TAG, "0101");
                answer = "FFFFFFC7FF0" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0125")) {
                Log.d(TAG, "0101");
                answer = "FFFFFFC7FF0" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0126")) {
                Log.d(TAG, "0101");
                answer = "FFFFFFC7FF0" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0127")) {
                Log.d(TAG, "0101");
                answer = "FFFFFFC7FF0" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0128")) {
                Log.d(TAG, "0101");
                answer = "FFFFFFC7FF0" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0129")) {
                Log.d(TAG, "0101");
                answer = "FFFFFFC7FF0" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }


            if (command.equals("012A")) {
                Log.d(TAG, "0101");
                answer = "FFFFFFC7FF0" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("012B")) {
                Log.d(TAG, "0101");
                answer = "FFFFFFC7FF0" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 0121 and 0131 return the same fixed string, and 0130 returns its own fixed string.
            // None of these three uses the clock.
            if (command.equals("0121")) {
                Log.d(TAG, "0121");
                answer = "012161A8";
            }

            if (command.equals("0131")) {
                Log.d(TAG, "0131");
                answer = "012161A8";
            }

            if (command.equals("0130")) {
                Log.d(TAG, "0130");
                answer = "0130AA";
            }

            // This NO DATA is overwritten, because the later 012F branch also runs and sets answer
            // again.
            if (command.equals("012F")) {
                Log.d(TAG, "012F");
                answer = "NO DATA";
            }

            // The reply starts with 410C whatever was requested, followed by two clock digits, 6
            // characters in all. 0104 to 0109, 010A, 010B, 010E and several more below use the
            // same shape.
            if (command.equals("0133")) {
                Log.d(TAG, "012F");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // Unlike the other single-line replies in this table, this one carries two trailing
            // carriage returns of its own.
            if (command.equals("0151")) {
                Log.d(TAG, "012F");
                answer = "NO DATA\r\r";
            }

            // 0105 to 0109 differ only in the command they match. Each returns "410C" plus two
            // clock digits, for example "410C33".
            if (command.equals("0106")) {
                Log.d(TAG, "0105");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0107")) {
                Log.d(TAG, "0106");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0108")) {
                Log.d(TAG, "0107");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0109")) {
                Log.d(TAG, "0108");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0105")) {
                Log.d(TAG, "0105");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // The reply to 0100 depends on success100. The first 0100 in the process gets "BUS
            // INIT... ERROR" and sets the flag, and every later 0100, on this connection or a new
            // one, gets the two-line reply. Only answer is sent; the text passed to Log.d is
            // separate.
            if (command.equals("0100")) {
                Log.d(TAG, "7E8064100FFFFFFFF\n" +
                        "7EA064100FFFFFFFF\r");
                if(success100) {
                    answer = "7E8064100BF9FA893\r" +
                            "7EA064100981A8013\r";
                } else {
                    // The flag is set before the error is returned, so a client that repeats 0100
                    // straight after the error gets the full reply on its second try.
                    success100 = true;
                    answer = "BUS INIT... ERROR";
                }
            }

            // 0120, 0140 and 0160 return fixed two-line replies, with the lines joined by a single
            // carriage return and no terminator at the end.
            if (command.equals("0120")) {
                Log.d(TAG, "7E80641220B105B11F\n" +
                        "7EA06412080018001\r");
                answer = "7E8064120B105B11F\r" +
                        "7EA06412080018001";
            }

            if (command.equals("0140")) {
                Log.d(TAG, "7E8064140FA1C3000\n" +
                        "7EA064140C4CC0000\r");
                answer = "7E8064140FA1C3000\r" +
                        "7EA064140C4CC0000";
            }

            if (command.equals("0160")) {
                Log.d(TAG, "7E8064140FA1C3000\n" +
                        "7EA064140C4CC0000\r");
                answer = "7E8064100FFFFFFFF\r" +
                        "7EA064100FFFFFFFF";
            }

            // 0180, 01A0 and 01C0 answer NO DATA. So do the six-character 02 requests ending in 00
            // or 01 whose middle pair is 60, 80, A0 or C0.
            if (command.equals("0180")) {
                Log.d(TAG, "NO DATA");
                answer = "NO DATA";
            }

            if (command.equals("01A0")) {
                Log.d(TAG, "NO DATA");
                answer = "NO DATA";
            }

            if (command.equals("01C0")) {
                Log.d(TAG, "NO DATA");
                answer = "NO DATA";
            }

            // A fixed single-line reply for the four-character form. The six-character 02 forms
            // below must be sent exactly as listed, after whitespace removal.
            if (command.equals("0200")) {
                Log.d(TAG, "4200BF9FA893");
                answer = "4200BF9FA893";
            }

            if (command.equals("020200")) {
                Log.d(TAG, "7EA054202000000\r" +
                        "7E8054202000010C");
                answer = "420200010C";
            }

            // 020000 and 020001 each return one of the two lines shown in their logs, a different
            // line each. 022001 and 024001 return both lines joined by a carriage return, while
            // 022000 and 024000 return a single line.
            if (command.equals("020000")) {
                Log.d(TAG, "7EA07420000581A8003\r" +
                        "7E8074200007F9F8883");
                answer = "7E807420000581A8003";
            }

            if (command.equals("022000")) {
                Log.d(TAG, "7E8074220003105B11F\r" +
                        "7EA0742200000018001");
                answer = "7E8074220003105B11F";
            }
            if (command.equals("024000")) {
                Log.d(TAG, "7E8074240007A14300F\r" +
                        "7EA0742400044C40000");
                answer = "7E8074240007A143000";
            }

            if (command.equals("026000")) {
                Log.d(TAG, "NO DATA");
                answer = "NO DATA";
            }

            if (command.equals("028000")) {
                Log.d(TAG, "NO DATA");
                answer = "NO DATA";
            }

            if (command.equals("02A000")) {
                Log.d(TAG, "NO DATA");
                answer = "NO DATA";
            }

            if (command.equals("02C000")) {
                Log.d(TAG, "NO DATA");
                answer = "NO DATA";
            }

            if (command.equals("020001")) {
                Log.d(TAG, "7EA07420000581A8003\r" +
                        "7E8074200007F9F8883");
                answer = "7E8074200007F9F8883";
            }

            // Two lines joined by one carriage return. The reply for 022000 is only the first of
            // these two lines.
            if (command.equals("022001")) {
                Log.d(TAG, "7E8074220003105B11F\r" +
                        "7EA0742200000018001");
                answer = "7E8074220003105B11F\r" +
                        "7EA0742200000018001";
            }
            if (command.equals("024001")) {
                Log.d(TAG, "7E8074240007A14300F\r" +
                        "7EA0742400044C40000");
                answer = "7E8074240007A14300F\r" +
                        "7EA0742400044C40000";
            }

            if (command.equals("026001")) {
                Log.d(TAG, "NO DATA");
                answer = "NO DATA";
            }

            if (command.equals("028001")) {
                Log.d(TAG, "NO DATA");
                answer = "NO DATA";
            }

            if (command.equals("02A001")) {
                Log.d(TAG, "NO DATA");
                answer = "NO DATA";
            }

            if (command.equals("02C001")) {
                Log.d(TAG, "NO DATA");
                answer = "NO DATA";
            }

            // 010C, 0155 to 0158, 015D and 015E all reply "410C0A" plus two clock digits, 8
            // characters in all, for example "410C0A77".
            if (command.equals("010C")) {
                Log.d(TAG, "410C0A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0155")) {
                Log.d(TAG, "410C0A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0156")) {
                Log.d(TAG, "410C0A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0157")) {
                Log.d(TAG, "410C0A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }


            if (command.equals("0158")) {
                Log.d(TAG, "410C0A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("015D")) {
                Log.d(TAG, "410C0A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("015E")) {
                Log.d(TAG, "410C0A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 010D uses the 410D prefix rather than 410C, and its reply is 6 characters long.
            if (command.equals("010D")) {
                Log.d(TAG, "410C0A\r");
                answer = "410D" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // Same 8-character "410C0A" shape as 010C.
            if (command.equals("011E")) {
                Log.d(TAG, "410C0A\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 010A and 010B reply with the 6-character "410C" shape, like 0105 to 0109.
            if (command.equals("010A")) {
                Log.d(TAG, "010A\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("010B")) {
                Log.d(TAG, "010B\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0104")) {
                Log.d(TAG, "410C0A\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // The later of the two 012F branches, so 012F is actually answered with "410C" plus
            // two clock digits, not NO DATA.
            if (command.equals("012F")) {
                Log.d(TAG, "410C0A\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 012C, 012D and 012E share the 6-character "410C" shape.
            if (command.equals("012E")) {
                Log.d(TAG, "410C0A\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("012C")) {
                Log.d(TAG, "410C0A\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }



            if (command.equals("012D")) {
                Log.d(TAG, "410C0A\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 0143, 0144, 0122, 0123, 0132, 0153, 0154 and 0159 all reply with the 8-character
            // "410C0A" shape.
            if (command.equals("0143")) {
                Log.d(TAG, "410C0A\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0144")) {
                Log.d(TAG, "410C0A\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0122")) {
                Log.d(TAG, "0122: 410C0A\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0123")) {
                Log.d(TAG, "0122: 410C0A\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0153")) {
                Log.d(TAG, "0122: 410C0A\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0132")) {
                Log.d(TAG, "0132: 410C0A\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }


            if (command.equals("0154")) {
                Log.d(TAG, "0122: 410C0A\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0159")) {
                Log.d(TAG, "0122: 410C0A\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // The 02 request 0204 uses the 420C prefix with two clock digits, 6 characters.
            if (command.equals("0204")) {
                Log.d(TAG, "410C0A\r");
                answer = "420C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 010F, 015C, 0161, 0162 and 0146 share the 6-character "410C" shape.
            if (command.equals("010F")) {
                Log.d(TAG, "410C0D\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("015C")) {
                Log.d(TAG, "410C0D\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0161")) {
                Log.d(TAG, "410C0D\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0162")) {
                Log.d(TAG, "410C0D\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 0164 adds six clock digits after "410C0A", making a 12-character reply, longer than
            // the other "410C0A" branches.
            if (command.equals("0164")) {
                Log.d(TAG, "0122: 410C0A\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0146")) {
                Log.d(TAG, "410C0D\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("010E")) {
                Log.d(TAG, "410C0C\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 0112 gets the clock-based "410C" shape, unlike 0113 and 011D, which have fixed
            // replies.
            if (command.equals("0112")) {
                Log.d(TAG, "410101\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // This 0113 reply is overwritten by the later 0113 branch, which sets "410C0C". Only
            // 011D keeps "410101".
            if (command.equals("0113")) {
                Log.d(TAG, "410101\r");
                answer = "410101";
            }

            if (command.equals("011D")) {
                Log.d(TAG, "410101\r");
                answer = "410101";
            }


            if (command.equals("0110")) {
                Log.d(TAG, "410C0A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 018D uses the 410D prefix with two clock digits. Its 02 form, 028D00, follows below.
            if (command.equals("018D")) {
                Log.d(TAG, "410D0C\r");
                answer = "410D" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // The 02 forms 028D00 and 028E00 must arrive with the trailing 00, because only exact
            // matches are tested. "028D" alone gets ERROR.
            if (command.equals("028D00")) {
                Log.d(TAG, "420D0C\r");
                answer = "428D" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 0111, 0147, 0148, 014A, 0152, 0145, 014C, 015A and 015B all use the 6-character
            // "410C" shape.
            if (command.equals("0111")) {
                Log.d(TAG, "410C0C\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0147")) {
                Log.d(TAG, "410C0C\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0148")) {
                Log.d(TAG, "410C0C\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 0149 and 014B put their own identifier after 41, as "4149" and "414B", followed by
            // two clock digits.
            if (command.equals("0149")) {
                Log.d(TAG, "41490C\r");
                answer = "4149" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("014A")) {
                Log.d(TAG, "410C0C\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("014B")) {
                Log.d(TAG, "414B0C\r");
                answer = "414B" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0152")) {
                Log.d(TAG, "410C0C\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // A fixed reply with no clock digits, so 0103 always gets the same answer.
            if (command.equals("0103")) {
                Log.d(TAG, "41031004\r");
                answer = "41031004";
            }

            if (command.equals("0145")) {
                Log.d(TAG, "410C0C\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("014C")) {
                Log.d(TAG, "410C0C\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("015A")) {
                Log.d(TAG, "410C0C\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("015B")) {
                Log.d(TAG, "410C0C\r");
                answer = "410C" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // The second 0113 branch. It runs after the first, so "410C0C" is what 0113 returns.
            if (command.equals("0113")) {
                Log.d(TAG, "410C0C\r");
                answer = "410C0C";
            }

            // 0114 through 011B, and 0142 and 013C to 013F further down, use the 8-character
            // "410C0A" shape.
            if (command.equals("0114")) {
                Log.d(TAG, "41040A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0115")) {
                Log.d(TAG, "41040A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0116")) {
                Log.d(TAG, "41040A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0117")) {
                Log.d(TAG, "41040A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0118")) {
                Log.d(TAG, "41040A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0119")) {
                Log.d(TAG, "41040A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("011A")) {
                Log.d(TAG, "41040A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("011B")) {
                Log.d(TAG, "41040A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // The only multi-line reply that separates lines with line feeds instead of carriage
            // returns. The count line and the numbered line prefixes are part of the fixed text.
            if (command.equals("0902")) {
                Log.d(TAG, "0902");
                answer = "014\n" +
                        "0:4902014A5448\n" +
                        "1:44553436463738\n" +
                        "2:35303038383736";
            }

            if (command.equals("0142")) {
                Log.d(TAG, "41040A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("013C")) {
                Log.d(TAG, "410C0A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("013D")) {
                Log.d(TAG, "410C0A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("013E")) {
                Log.d(TAG, "410C0A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("013F")) {
                Log.d(TAG, "410C0A06\r");
                answer = "410C0A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 0134 through 013B each reply with the request's last two characters after 41, then
            // six clock digits, 10 characters in all. For example, 0137 gives "4137" plus six
            // digits.
            if (command.equals("0134")) {
                Log.d(TAG, "0134");
                answer = "4134" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0135")) {
                Log.d(TAG, "0135");
                answer = "4135" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0136")) {
                Log.d(TAG, "0136");
                answer = "4136" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0137")) {
                Log.d(TAG, "0137");
                answer = "4137" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0138")) {
                Log.d(TAG, "0138");
                answer = "4138" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0139")) {
                Log.d(TAG, "0139");
                answer = "4139" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("013A")) {
                Log.d(TAG, "013A");
                answer = "413A" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("013B")) {
                Log.d(TAG, "013B");
                answer = "413B" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }


            // 014D, 014E and 011F add four clock digits to their prefix, 8 characters in all.
            if (command.equals("014D")) {
                Log.d(TAG, "014D");
                answer = "414D" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("014E")) {
                Log.d(TAG, "014E");
                answer = "414E" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("011F")) {
                Log.d(TAG, "011F");
                answer = "411F" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 0166 adds ten clock digits, 14 characters in all. 0167 and 0168 below add six, 10
            // characters.
            if (command.equals("0166")) {
                Log.d(TAG, "0166");
                answer = "4166" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0167")) {
                Log.d(TAG, "0167");
                answer = "4167" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0168")) {
                Log.d(TAG, "0168");
                answer = "4168" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 0178, 0179 and 017C add "FF" and then fourteen clock digits, 20 characters in all.
            if (command.equals("0178")) {
                Log.d(TAG, "0178");
                answer = "4178FF" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0179")) {
                Log.d(TAG, "0179");
                answer = "4179FF" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("017C")) {
                Log.d(TAG, "017С");
                answer = "417CFF" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 0185 and its 02 form 0285 add "FF" and then twenty clock digits, 26 characters in
            // all.
            if (command.equals("0185")) {
                Log.d(TAG, "0185");
                answer = "4185FF" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0285")) {
                Log.d(TAG, "0285");
                answer = "4285FF" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 018E and 028E00 use the two-digit shape, with prefixes 418E and 428E.
            if (command.equals("018E")) {
                Log.d(TAG, "418E0D\r");
                answer = "418E" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("028E00")) {
                Log.d(TAG, "428E0D\r");
                answer = "428E" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 019B and 029B00 both answer with the 429B prefix and eight clock digits, 12
            // characters. The 01A2, 01A4, 01A5, 01A6 and 01A9 branches below likewise reply with a
            // 42 prefix.
            if (command.equals("019B")) {
                Log.d(TAG, "019B");
                answer = "429B" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +

                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }


            if (command.equals("029B00")) {
                Log.d(TAG, "029B00");
                answer = "429B" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +

                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }



            // 01A2 and 02A200 both reply "42A2" plus four clock digits, 8 characters.
            if (command.equals("01A2")) {
                Log.d(TAG, "01A2");
                answer = "42A2" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }


            if (command.equals("02A200")) {
                Log.d(TAG, "02A200");
                answer = "42A2" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 02A400 and 02A500 both reply with the "42A2FF" prefix and six clock digits, 12
            // characters. 01A4 and 01A5 use "42A4FF" and "42A5FF" with the same length.
            if (command.equals("02A400")) {
                Log.d(TAG, "02A200");
                answer = "42A2FF" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }



            if (command.equals("01A4")) {
                Log.d(TAG, "01A4");
                answer = "42A4FF" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }


            if (command.equals("02A500")) {
                Log.d(TAG, "02A200");
                answer = "42A2FF" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }


            if (command.equals("01A5")) {
                Log.d(TAG, "01A5");
                answer = "42A5FF" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // 01A6 and 02A600 add twelve clock digits, 16 characters in all.
            if (command.equals("01A6")) {
                Log.d(TAG, "01A6");
                answer = "42A6" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("02A600")) {
                Log.d(TAG, "02A600");
                answer = "42A6" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }


            // 01A9 and 02A900 add eight clock digits, 12 characters in all.
            if (command.equals("01A9")) {
                Log.d(TAG, "01A9");
                answer = "42A9" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("02A900")) {
                Log.d(TAG, "02A900");
                answer = "42A9" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }



            // 0174 adds "FF" and then eight clock digits, 14 characters in all. 0184 below adds
            // two digits, 6 characters.
            if (command.equals("0174")) {
                Log.d(TAG, "0174");
                answer = "4174FF" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            if (command.equals("0184")) {
                Log.d(TAG, "0184");
                answer = "4184" +
                        String.valueOf(System.currentTimeMillis()%9) +
                        String.valueOf(System.currentTimeMillis()%9);
            }

            // ERROR comes back when no branch matched, for example for "0199" or for any text that
            // is not one of the listed commands.
            return answer;
        }
    }

    /**
     * Reads commands from the connected client one byte at a time and passes each complete command
     * to onDataReceived. It takes its streams from getInStream and getOutStream when it is
     * constructed, not when it starts running.
     */
    private class DataThread extends Thread {
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        private byte[] mmBuffer;

        public DataThread() {
            InputStream tmpIn = null;
            OutputStream tmpOut = null;


            // Each stream is fetched in its own try, so a failure on one still lets the other be
            // set. A failed input stream leaves mmInStream null, and run checks for that before
            // reading.
            try {
                tmpIn = getInStream();
            } catch (IOException e) {
                Log.e(TAG, "Error occurred when creating input stream", e);
            }
            try {
                tmpOut = getOutStream();
            } catch (IOException e) {
                Log.e(TAG, "Error occurred when creating output stream", e);
            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        @Override
        public void run() {
            // With no input stream there is nothing to read. The error is reported once and the
            // thread ends without entering the loop.
            if(mmInStream == null) {
                sendError();
                return;
            }

            mmBuffer = new byte[1024];

            // Runs until the stream ends or a read fails. Each pass builds exactly one command
            // string, starting from empty.
            while (true) {
                try {
                    String data = "";
                    int b;
                    // Read one command, terminated by '>' or carriage return
                    while((b = mmInStream.read()) > -1) {
                        // Each byte is turned into one char directly, so only single-byte text
                        // arrives intact. The high byte of any wider character is lost.
                        char c = (char) b;

                        // Both '>' and carriage return (13) end a command and are not kept. A line
                        // feed is kept here and removed later by removeSymbols. Two terminators in
                        // a row, such as "0100" followed by two carriage returns, produce one
                        // empty command, which processECUCommand answers with ERROR.
                        if(c == '>' || b == 13) {
                            break;
                        }
                        data += c;
                    }
                    // The client closed its side, so nothing more will arrive.
                    if (b == -1) {
                        // Any text read after the last terminator is dropped at end of stream, so
                        // a final command without '>' or a carriage return is never processed.
                        break;
                    }

                    // This returns quickly because onDataReceived hands the work to a new thread.
                    // The next command can be read while this one waits out its 200 ms delay.
                    onDataReceived(data);
                } catch (IOException e) {
                    // A failed read, for example after the socket is closed, ends the loop. Unlike
                    // end of stream, this path also reports sendError.
                    Log.d(TAG, "Input stream was disconnected", e);
                    sendError();
                    break;
                }
            }
        }

        public void write(byte[] bytes) {
        }

        public void cancel() {
        }
    }

    /**
     * Opens the RFCOMM listening socket in its constructor. In run it blocks in accept until a
     * client connects, then publishes the client socket and its streams through the inherited
     * bluetoothSocket, inStream and outStream fields.
     */
    private class ConnectThread extends Thread {
        public ConnectThread() {
            BluetoothAdapter bluetoothAdapter = BluetoothUtils.getBluetoothAdapter();

            BluetoothServerSocket tmp = null;

            try {
                // A client must connect using this same UUID. The name is only the label stored in
                // the service record.
                tmp = bluetoothAdapter.listenUsingRfcommWithServiceRecord("OBDEmulator", UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e) {
                // If listening fails, tmp stays null, so the static field becomes null and run
                // reports an error instead of accepting.
                Log.e(TAG, "Socket's listen() method failed", e);
            }

            // Stored in the static field, so constructing a second ConnectThread replaces the
            // listener that the first one opened.
            bluetoothServerSocket = tmp;
        }

        @Override
        public void run() {
            // Cleared first so that the exit test after accept only sees a socket accepted during
            // this run.
            bluetoothSocket = null;
            // Without a listening socket, because listen failed, there is nothing to accept. The
            // error is reported once and the thread ends.
            if (bluetoothServerSocket == null) {
                sendError();
                return;
            }
            // Reported only after the listener is known to exist, and before the blocking accept.
            sendStarted();

            while (true) {
                try {
                    // accept blocks this thread until a client connects or the server socket is
                    // closed. Closing it through cancel or closeSocket makes accept throw, which
                    // is caught below and ends the loop.
                    bluetoothSocket = bluetoothServerSocket.accept();

                    // Streams are fetched only for a connected socket. A socket that is not
                    // connected is reported, and its streams are not taken.
                    if(bluetoothSocket.isConnected()) {
                        inStream = getInStream();
                        outStream = getOutStream();

                        sendConnected();
                    } else {
                        sendNotConnected();
                    }
                } catch (IOException e) {
                    // A failed accept, including one caused by closing the listener, ends the
                    // thread without any send call. Only the log records it.
                    Log.e(TAG, "Socket's accept() method failed", e);
                    break;
                }

                // accept either returns a socket or throws, so the loop ends after the first
                // successful accept. Each run serves one client, and this thread leaves the
                // listener open.
                if (bluetoothSocket != null) {
                    break;
                }
            }
        }

        /**
         * Closing the server socket makes a pending accept in run throw, which ends that thread.
         * The static field is not cleared here, unlike in closeSocket.
         */
        public void cancel() {
            try {
                bluetoothServerSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "Could not close the connect socket", e);
            }
        }
    }

    @Override
    protected void closeSocket() {
        // The null check makes a repeated call, or a call after a failed listen, skip the
        // listener. sendStopped is reported only when close succeeds, and the finally block clears
        // the field either way.
        if (bluetoothServerSocket != null) {
            try {
                bluetoothServerSocket.close();
                sendStopped();
            } catch (IOException e) {
                // close failed
            } finally {
                bluetoothServerSocket = null;
            }
        }

        // Always runs, even when there was no listener. Only the reference to the client socket is
        // dropped; the socket and its streams are not closed in this method.
        bluetoothSocket = null;
    }

    @Override
    protected Thread getDataThread() {
        // Returns a new thread that has not been started, on every call. Its constructor fetches
        // the streams at that moment, so it picks up whatever getInStream and getOutStream return
        // when it is built.
        return new DataThread();
    }

    @Override
    protected Thread getConnectThread() {
        // Returns a new thread that has not been started, on every call. Constructing it already
        // opens a listening socket and replaces whatever the static field held before.
        return new ConnectThread();
    }
}
