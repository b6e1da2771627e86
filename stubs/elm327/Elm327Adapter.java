// Stand-in for an ELM327 OBD-II adapter with a car behind it (the adapter is a device, not code of
// this project). It listens on 127.0.0.1 over TCP, as a Wi-Fi adapter does, and serves one client
// at a time. Start it with `java stubs/elm327/Elm327Adapter.java [port]` (35000 when none), or in a
// test with Elm327Adapter.start(0) (a free port), getPort() and stop().
//
// It answers ELM327-style: commands end with CR and may hold spaces; every reply ends with CR, CR
// and the '>' prompt; echo is on until ATE0. The car is one CAN 11/500 bus (protocol 6) with two
// ECUs: 7E8 (engine: mode 01 live data from a small engine model, 02 freeze frame, 03/07/0A codes,
// 04 clear, 09 VIN) and 7E9 (transmission: 01 0D speed and 01 A4 gear). PIDs an ECU lacks, and
// other modes, answer NO DATA.
package elm327;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

public class Elm327Adapter {

    public static final int DEFAULT_PORT = 35000;
    public static final String BANNER = "ELM327 v1.5";
    public static final String ENGINE = "7E8";
    public static final String TRANSMISSION = "7E9";
    private static final String[] PROTOCOLS = {"AUTO", "SAE J1850 PWM", "SAE J1850 VPW", "ISO 9141-2",
            "ISO 14230-4 (KWP 5BAUD)", "ISO 14230-4 (KWP FAST)", "ISO 15765-4 (CAN 11/500)",
            "ISO 15765-4 (CAN 29/500)", "ISO 15765-4 (CAN 11/250)", "ISO 15765-4 (CAN 29/250)",
            "SAE J1939 (CAN 29/250)", "USER1 (CAN 11/125)", "USER2 (CAN 11/50)"};
    /** The car's own protocol, ISO 15765-4 CAN 11-bit 500 kbaud. */
    private static final int CAR_PROTOCOL = 6;

    private final ServerSocket server;
    private final Thread thread;
    private final Car car = new Car();
    private volatile Socket client;
    private volatile boolean log;

    // Adapter settings, as ATZ / ATD leave them.
    private boolean echo, linefeeds, spaces, headers, autoProtocol, busOpen;
    private int protocol;
    private String receiveFilter;

    private Elm327Adapter(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        thread = new Thread(this::serve, "elm327-" + getPort());
        thread.setDaemon(true);
    }

    /** Starts listening on 127.0.0.1 at the port (0 picks a free one). */
    public static Elm327Adapter start(int port) throws IOException {
        Elm327Adapter adapter = new Elm327Adapter(port);
        adapter.thread.start();
        return adapter;
    }

    public static void main(String[] args) throws Exception {
        Elm327Adapter adapter = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        adapter.log = true;
        System.out.println("ELM327 stand-in listening on 127.0.0.1:" + adapter.getPort());
        adapter.thread.join();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The car behind the adapter, for tests to read or change its codes. */
    public Car getCar() {
        return car;
    }

    /** Closes the listening socket and the client's connection, and waits for the thread to end. */
    public void stop() {
        try {
            server.close();
            Socket socket = client;
            if (socket != null) socket.close();
            thread.join(2000);
        } catch (IOException e) {
            // Already closed.
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                client = socket;
                synchronized (this) {
                    defaults();
                }
                talk(socket.getInputStream(), socket.getOutputStream());
            } catch (IOException e) {
                // The client left or stop() closed the sockets: wait for the next client.
            } finally {
                client = null;
            }
        }
    }

    /** Reads commands up to CR (LF and NUL are ignored) and writes each reply. */
    private void talk(InputStream in, OutputStream out) throws IOException {
        StringBuilder command = new StringBuilder();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\r') {
                out.write(reply(command.toString()).getBytes(StandardCharsets.US_ASCII));
                out.flush();
                command.setLength(0);
            } else if (b != '\n' && b != 0) {
                command.append((char) b);
            }
        }
    }

    /** The whole answer to one command: its echo, the reply lines, an empty line and the prompt. */
    synchronized String reply(String raw) {
        StringBuilder out = new StringBuilder();
        if (echo) out.append(raw).append(eol());
        String command = raw.replace(" ", "").toUpperCase();
        List<String> lines = command.startsWith("AT") ? at(command.substring(2)) : obd(command);
        for (String line : lines) out.append(line).append(eol());
        out.append(eol()).append('>');
        if (log) System.out.println(raw + " -> " + String.join(" | ", lines));
        return out.toString();
    }

    private String eol() {
        return linefeeds ? "\r\n" : "\r";
    }

    private void defaults() {
        echo = true;
        linefeeds = false;
        spaces = true;
        headers = false;
        autoProtocol = true;
        busOpen = false;
        protocol = 0;
        receiveFilter = null;
    }

    private List<String> at(String command) {
        if (command.equals("Z") || command.equals("WS")) {
            defaults();
            return List.of(BANNER);
        }
        if (command.equals("D")) {
            defaults();
            return List.of("OK");
        }
        if (command.equals("DP")) {
            String name = PROTOCOLS[busOpen ? CAR_PROTOCOL : protocol];
            return List.of(!autoProtocol ? name : busOpen ? "AUTO, " + name : "AUTO");
        }
        if (command.equals("DPN")) {
            String number = Integer.toHexString(autoProtocol && busOpen ? CAR_PROTOCOL : protocol).toUpperCase();
            return List.of(autoProtocol ? "A" + number : number);
        }
        if (command.equals("PC")) {
            busOpen = false;
        } else if (command.equals("CRA")) {
            receiveFilter = null;
        } else if (command.matches("CRA[0-9A-F]{3}")) {
            receiveFilter = command.substring(3);
        } else if (command.matches("[ELSH][01]")) {
            boolean on = command.charAt(1) == '1';
            switch (command.charAt(0)) {
                case 'E' -> echo = on;
                case 'L' -> linefeeds = on;
                case 'S' -> spaces = on;
                default -> headers = on;
            }
        } else if (command.matches("SPA?[0-9A-C]")) {
            // "SP 0" searches, "SP A6" searches starting with 6, "SP 6" (or "SP A") fixes one.
            protocol = Integer.parseInt(command.substring(command.length() - 1), 16);
            autoProtocol = protocol == 0 || command.length() == 4;
            busOpen = false;
        } else if (!command.matches("AT[0-2]")) {
            // adaptive timing (AT AT0-2) is accepted and changes nothing here
            return List.of("?");
        }
        return List.of("OK");
    }

    /** An OBD request: each ECU that the receive filter lets through and that knows it answers. */
    private List<String> obd(String command) {
        if (!command.matches("([0-9A-F]{2})+[0-9A-F]?")) return List.of("?");
        // An odd last digit is the ELM327's count of expected responses.
        if (command.length() % 2 == 1) command = command.substring(0, command.length() - 1);
        if (!autoProtocol && protocol != CAR_PROTOCOL) return List.of("UNABLE TO CONNECT");
        busOpen = true;
        int[] request = new int[command.length() / 2];
        for (int i = 0; i < request.length; i++) {
            request[i] = Integer.parseInt(command.substring(2 * i, 2 * i + 2), 16);
        }
        List<String> lines = new ArrayList<>();
        for (String ecu : List.of(ENGINE, TRANSMISSION)) {
            if (receiveFilter != null && !receiveFilter.equals(ecu)) continue;
            int[] data = car.answer(ecu, request);
            if (data != null) lines.addAll(frames(ecu, data));
        }
        return lines.isEmpty() ? List.of("NO DATA") : lines;
    }

    /**
     * One ECU's reply as the ELM327 shows it. A single CAN frame holds up to 7 bytes: "41 0C 1A F8",
     * or "7E8 04 41 0C 1A F8" with headers. A longer reply is split ISO-TP style: without headers
     * the length ("014") then "0: ..", "1: .." lines, with headers the frames "7E8 10 14 ..",
     * "7E8 21 ..". The last frame is padded with 00.
     */
    private List<String> frames(String ecu, int[] data) {
        if (data.length <= 7) {
            return List.of(headers ? ecu + sep() + hex(prepend(data, data.length)) : hex(data));
        }
        List<String> lines = new ArrayList<>();
        if (!headers) lines.add(String.format("%03X", data.length));
        for (int start = 0, n = 0; start < data.length; n++) {
            int size = n == 0 ? 6 : 7;
            int[] chunk = Arrays.copyOfRange(data, start, start + size);
            start += size;
            if (!headers) {
                lines.add(Integer.toHexString(n & 0xF).toUpperCase() + ":" + sep() + hex(chunk));
            } else if (n == 0) {
                lines.add(ecu + sep() + hex(prepend(prepend(chunk, data.length & 0xFF), 0x10 | data.length >> 8)));
            } else {
                lines.add(ecu + sep() + hex(prepend(chunk, 0x20 | (n & 0xF))));
            }
        }
        return lines;
    }

    private String sep() {
        return spaces ? " " : "";
    }

    private String hex(int[] bytes) {
        StringBuilder text = new StringBuilder();
        for (int b : bytes) {
            if (text.length() > 0) text.append(sep());
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }

    private static int[] prepend(int[] bytes, int first) {
        int[] result = new int[bytes.length + 1];
        result[0] = first;
        System.arraycopy(bytes, 0, result, 1, bytes.length);
        return result;
    }

    private static int[] concat(int[] head, int[] tail) {
        if (tail == null) return null;
        int[] result = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, result, head.length, tail.length);
        return result;
    }

    /**
     * The car: a small engine model driven by the time since the adapter started (a 2-minute cycle
     * of driving up to 70 km/h and idling, the engine warming up, fuel going down), its trouble
     * codes, freeze frame and VIN. The code lists are live: tests may read and change them.
     */
    public static class Car {
        public static final String VIN = "WAUZZZ8V5KA123456";
        /** Mode 01 PIDs the freeze frame keeps, beside 02 (the code that set it). */
        private static final int[] FREEZE_PIDS = {0x03, 0x04, 0x05, 0x06, 0x07, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E,
                0x0F, 0x10, 0x11, 0x2F, 0x33, 0x42, 0x46};
        /** Readiness monitors (byte C of 01 01): catalyst, evap system, O2 sensor, O2 sensor heater. */
        private static final int MONITORS = 0x01 | 0x04 | 0x20 | 0x40;

        private final long startNanos = System.nanoTime();
        private final List<String> stored = codeList("P0087", "P0031", "P0068");
        private final List<String> pending = codeList("P00AB");
        private final List<String> permanent = codeList("P0087");
        private final Map<Integer, int[]> freeze = new HashMap<>();
        private int incompleteMonitors = 0x04;
        private volatile boolean compressionIgnition;
        private int warmUps = 14;
        // Odometer km and run seconds at which the codes were cleared and the MIL came on (before this trip).
        private double clearedKm = -812.4, clearedSeconds = -3000 * 60, milKm = -153.0, milSeconds = -95 * 60;

        Car() {
            for (int pid : FREEZE_PIDS) freeze.put(pid, live(ENGINE, pid, 40));
            freeze.put(0x02, code(stored.get(0)));
        }

        public List<String> getStoredCodes() {
            return stored;
        }

        public List<String> getPendingCodes() {
            return pending;
        }

        public List<String> getPermanentCodes() {
            return permanent;
        }

        /** A diesel engine: 01 01 then reports compression ignition and its monitor set. */
        public void setCompressionIgnition(boolean compressionIgnition) {
            this.compressionIgnition = compressionIgnition;
        }

        public boolean isMilOn() {
            return !stored.isEmpty();
        }

        /** Seconds since the engine started (the adapter's start). */
        double elapsed() {
            return (System.nanoTime() - startNanos) / 1e9;
        }

        /** The reply bytes of one ECU to one request, or null when it has none. */
        synchronized int[] answer(String ecu, int[] request) {
            boolean engine = ecu.equals(ENGINE);
            int mode = request[0];
            double t = elapsed();
            if (mode == 0x01 && request.length == 2) {
                return concat(new int[]{0x41, request[1]}, withBitmaps(request[1], pid -> live(ecu, pid, t)));
            }
            if (mode == 0x02 && request.length == 3 && request[2] == 0 && engine) {
                return concat(new int[]{0x42, request[1], 0x00}, withBitmaps(request[1], freeze::get));
            }
            if (mode == 0x09 && request.length == 2 && engine) {
                return concat(new int[]{0x49, request[1]}, withBitmaps(request[1], this::info));
            }
            if (request.length != 1 || !engine) return null;
            switch (mode) {
                case 0x03: return codes(0x43, stored);
                case 0x07: return codes(0x47, pending);
                case 0x0A: return codes(0x4A, permanent);
                case 0x04:
                    clear(t);
                    return new int[]{0x44};
                default: return null;
            }
        }

        /** Mode 04: stored and pending codes, freeze frame and MIL go; monitors and counters restart. */
        private void clear(double t) {
            stored.clear();
            pending.clear();
            freeze.clear();
            freeze.put(0x02, new int[]{0, 0});
            incompleteMonitors = MONITORS;
            warmUps = 0;
            clearedKm = milKm = km(t);
            clearedSeconds = milSeconds = t;
        }

        /**
         * A PID's data from the source; PIDs 00, 20, 40 ... answer the bitmap of the next 32 PIDs,
         * and only when some PID above them is there (as the bitmap before says).
         */
        private static int[] withBitmaps(int pid, IntFunction<int[]> source) {
            if (pid % 0x20 != 0) return source.apply(pid);
            if (pid > 0 && !has(pid, source)) return null;
            long bits = 0;
            for (int i = 1; i <= 32; i++) {
                if (has(pid + i, source)) bits |= 1L << (32 - i);
            }
            return dword(bits);
        }

        private static boolean has(int pid, IntFunction<int[]> source) {
            if (pid % 0x20 != 0) return pid < 0x100 && source.apply(pid) != null;
            for (int above = pid + 1; above < 0x100; above++) {
                if (above % 0x20 != 0 && source.apply(above) != null) return true;
            }
            return false;
        }

        /** Mode 09: PID 02 is the VIN (one data item). */
        private int[] info(int pid) {
            return pid == 0x02 ? prepend(VIN.chars().toArray(), 0x01) : null;
        }

        private static int[] codes(int reply, List<String> codes) {
            List<String> list = new ArrayList<>(codes);
            int[] data = {reply, list.size()};
            for (String code : list) data = concat(data, code(code));
            return data;
        }

        /** "P0087" as its two bytes 00 87: the letter in the top two bits, then four hex digits. */
        private static int[] code(String code) {
            int value = "PCBU".indexOf(code.charAt(0)) << 14 | Integer.parseInt(code.substring(1), 16);
            return new int[]{value >> 8, value & 0xFF};
        }

        // The engine model, as functions of the seconds t since the start.
        private static double speed(double t) {
            return Math.max(0, 70 * Math.sin(2 * Math.PI * t / 120));
        }

        private static double rpm(double t) {
            return speed(t) > 0 ? 900 + speed(t) * 30 : 780 + 15 * Math.sin(t);
        }

        private static double load(double t) {
            return 18 + speed(t) * 0.6;
        }

        private static double throttle(double t) {
            return 10 + speed(t) * 0.5;
        }

        private static double maf(double t) {
            return rpm(t) * load(t) / 4000;
        }

        private static double coolant(double t) {
            return 90 - 45 * Math.exp(-t / 200);
        }

        private static double shortTrim(double t) {
            return 3 * Math.sin(t / 2);
        }

        private static double km(double t) {
            return t / 160;
        }

        double voltage(double t) {
            return 14.2 + 0.1 * Math.sin(t / 7);
        }

        /** Mode 01 data of a PID (not a bitmap one) from one ECU at t, or null when it lacks it. */
        private int[] live(String ecu, int pid, double t) {
            if (ecu.equals(TRANSMISSION)) {
                int gear = speed(t) < 1 ? 0 : (int) Math.min(6, 1 + speed(t) / 15);
                double[] ratios = {0, 4.7, 3.1, 2.1, 1.7, 1.3, 1.0};
                if (pid == 0xA4) return concat(new int[]{0x03, gear << 4}, w(ratios[gear] * 1000));
                return pid == 0x0D ? b(speed(t)) : null;
            }
            boolean mil = isMilOn();
            return switch (pid) {
                // MIL and code count; spark (or compression) ignition with misfire, fuel and components monitors.
                case 0x01 -> new int[]{(mil ? 0x80 : 0) | Math.min(stored.size(), 0x7F), compressionIgnition ? 0x0F : 0x07,
                        MONITORS, incompleteMonitors};
                case 0x03 -> new int[]{coolant(t) > 60 ? 0x02 : 0x01, 0x00};
                case 0x04 -> b(load(t) * 2.55);
                case 0x05 -> b(coolant(t) + 40);
                case 0x06 -> b(shortTrim(t) * 1.28 + 128);
                case 0x07 -> b(2.3 * 1.28 + 128);
                case 0x0A -> b(350 / 3.0);
                case 0x0B -> b(28 + load(t) * 0.9);
                case 0x0C -> w(rpm(t) * 4);
                case 0x0D -> b(speed(t));
                case 0x0E -> b((8 + speed(t) / 5 + 64) * 2);
                case 0x0F -> b(25 + load(t) / 10 + 40);
                case 0x10 -> w(maf(t) * 100);
                case 0x11 -> b(throttle(t) * 2.55);
                case 0x13 -> new int[]{0x03};
                case 0x14 -> concat(b((0.45 + 0.4 * Math.sin(t * 5)) * 200), b(shortTrim(t) * 1.28 + 128));
                case 0x15 -> new int[]{140, 0xFF};
                case 0x1C -> new int[]{0x06};
                case 0x1F -> w(t);
                case 0x21 -> w(mil ? km(t) - milKm : 0);
                case 0x23 -> w((3500 + load(t) * 150) / 10);
                case 0x2F -> b(Math.max(0, 63 - t / 600) * 2.55);
                case 0x30 -> b(warmUps);
                case 0x31 -> w(km(t) - clearedKm);
                case 0x33 -> b(101);
                case 0x3C -> w((300 + 400 * (1 - Math.exp(-t / 300)) + load(t) * 2 + 40) * 10);
                case 0x42 -> w(voltage(t) * 1000);
                case 0x43 -> w(load(t) * 2.55);
                case 0x44 -> w(32768);
                case 0x45 -> b((throttle(t) - 8) * 2.55);
                case 0x46 -> b(18 + 40);
                case 0x47 -> b((throttle(t) + 4) * 2.55);
                case 0x49 -> b((14 + speed(t) * 0.6) * 2.55);
                case 0x4A -> b((7 + speed(t) * 0.3) * 2.55);
                case 0x4C -> b(throttle(t) * 2.55);
                case 0x4D -> w(mil ? (t - milSeconds) / 60 : 0);
                case 0x4E -> w((t - clearedSeconds) / 60);
                case 0x51 -> new int[]{0x01};
                case 0x5C -> b(90 - 55 * Math.exp(-t / 300) + 40);
                case 0x5E -> w(maf(t) * 3600 / 14.7 / 745 * 20);
                case 0xA6 -> dword(Math.round((123456.7 + km(t)) * 10));
                default -> null;
            };
        }

        private static int[] b(double value) {
            return new int[]{(int) Math.max(0, Math.min(255, Math.round(value)))};
        }

        private static int[] w(double value) {
            int word = (int) Math.max(0, Math.min(65535, Math.round(value)));
            return new int[]{word >> 8, word & 0xFF};
        }

        private static int[] dword(long value) {
            return new int[]{(int) (value >> 24) & 0xFF, (int) (value >> 16) & 0xFF, (int) (value >> 8) & 0xFF,
                    (int) value & 0xFF};
        }

        private static List<String> codeList(String... codes) {
            return Collections.synchronizedList(new ArrayList<>(List.of(codes)));
        }
    }
}
