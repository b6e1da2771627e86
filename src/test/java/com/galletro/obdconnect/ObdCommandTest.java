/*
 * Feeds canned ELM327 reply text to single OBD commands and checks the decoded values, unit
 * conversions and exceptions. The run helper runs the command against that input and keeps
 * whatever it writes in sent, so a test can check the request as well as the result. Replies are
 * picked so that the expected value follows from a short calculation on their bytes, and error
 * texts are mapped one by one to exception classes.
 */
package com.galletro.obdconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Resources;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.commands.SpeedCommand;
import com.galletro.obdconnect.commands.control.DieselExhaustFluidSensorData;
import com.galletro.obdconnect.commands.control.DtcNumberCommand;
import com.galletro.obdconnect.commands.control.FreezeDTC;
import com.galletro.obdconnect.commands.control.OdometerCommand;
import com.galletro.obdconnect.commands.control.PermanentTroubleCodesCommand;
import com.galletro.obdconnect.commands.control.TroubleCodesCommand;
import com.galletro.obdconnect.commands.control.VinCommand;
import com.galletro.obdconnect.commands.engine.CommandedSecondaryStatusCommand;
import com.galletro.obdconnect.commands.engine.MassAirfowSensor;
import com.galletro.obdconnect.commands.engine.MaxAirFlowRatio;
import com.galletro.obdconnect.commands.engine.OxygenSensor1Command;
import com.galletro.obdconnect.commands.engine.RPMCommand;
import com.galletro.obdconnect.commands.engine.ThrottleActuatorCommand;
import com.galletro.obdconnect.commands.engine.ThrottlePositionCommand;
import com.galletro.obdconnect.commands.engine.TurbochargerRPMCommand;
import com.galletro.obdconnect.commands.fuel.EvapSystemVaporPressure32;
import com.galletro.obdconnect.commands.fuel.FuelSystemStatus;
import com.galletro.obdconnect.commands.pressure.IntakeManifoldPressureCommand;
import com.galletro.obdconnect.commands.pressure.TurbochargerCompressorInetPressure;
import com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_01_20;
import com.galletro.obdconnect.commands.temperature.CatalystEnum;
import com.galletro.obdconnect.commands.temperature.EngineCoolantTemperatureCommand;
import com.galletro.obdconnect.commands.temperature.ExhaustGasB1TempSensors;
import com.galletro.obdconnect.exceptions.BusInitException;
import com.galletro.obdconnect.exceptions.CanErrorException;
import com.galletro.obdconnect.exceptions.MisunderstoodCommandException;
import com.galletro.obdconnect.exceptions.NoDataException;
import com.galletro.obdconnect.exceptions.ResponseException;
import com.galletro.obdconnect.exceptions.StoppedException;
import com.galletro.obdconnect.exceptions.UnableToConnectException;
import com.galletro.obdconnect.exceptions.UnknownErrorException;
import com.galletro.obdconnect.exceptions.UnsupportedCommandException;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Runs commands against ELM327 replies ending with the '>' prompt.
 */
public class ObdCommandTest {

    /**
     * Shared by every run within one test. JUnit makes a new instance per test, so each test
     * starts with this empty.
     */
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();

    private <T extends ObdCommand> T run(T command, String reply) throws Exception {
        // The reply gets two carriage returns and the '>' prompt appended, which the reader needs
        // to see the reply end.
        command.run(new ByteArrayInputStream((reply + "\r\r>").getBytes()), sent, true);
        return command;
    }

    // reply cleaning and parsing

    @Test
    public void repliesParseWithSpacesOrNotAndWithCanHeadersOfOneOrSeveralEcus() throws Exception {
        String[] replies = {"41 0C 1A F8", "410C1AF8", "SEARCHING...\r41 0C 1A F8", "7E8 04 41 0C 1A F8",
                "7E8 04 41 0C 1A F8\r7E9 04 41 0C 0F A0", "7E804410C1AF8\r7E904410C0FA0"};
        for (String reply : replies) {
            // Bytes 1A F8 give 0x1AF8 = 6904, and 6904 / 4 = 1726 rpm. With two ECUs, 7E9's 0F A0
            // would give 1000, so the first ECU's value is the one kept.
            assertEquals(reply, 1726, run(new RPMCommand(), reply).getRPM());
        }
        // The request is written with a space between mode and PID and ends in a carriage return.
        assertTrue(sent.toString().startsWith("01 0C\r"));
    }

    @Test
    public void multiFrameRepliesAreJoinedIntoTheVin() throws Exception {
        // the project's emulator: headers and spaces off, frames "0:", "1:" after the byte count
        assertEquals("JTHDU46F785008876",
                run(new VinCommand(), "014\n0:4902014A5448\n1:44553436463738\n2:35303038383736").getFormattedResult());
        // headers on: first frame 10 14, consecutive frames 21, 22
        assertEquals("1G1JC5444R7252367", run(new VinCommand(),
                "7E8 10 14 49 02 01 31 47 31\r7E8 21 4A 43 35 34 34 34 52\r7E8 22 37 32 35 32 33 36 37").getFormattedResult());
    }

    // conversions

    @Test
    public void percentageIsAScaledToHundred() throws Exception {
        // 0x80 = 128, and 128 * 100 / 255 ≈ 50.2 %.
        assertEquals(50.2f, run(new ThrottlePositionCommand(), "41 11 80").getPercentage(), 0.01f);
    }

    @Test
    public void temperatureIsAMinus40InCelsiusOrFahrenheit() throws Exception {
        // 0x5A = 90, and 90 - 40 = 50 °C. In Fahrenheit this is 50 * 9 / 5 + 32 = 122 °F.
        EngineCoolantTemperatureCommand command = run(new EngineCoolantTemperatureCommand(), "41 05 5A");
        assertEquals("50.0C", command.getCalculatedResult() + command.getResultUnit());
        command.useImperialUnits(true);
        assertEquals("122.0F", command.getCalculatedResult() + command.getResultUnit());
    }

    @Test
    public void pressureIsKpaOrPsi() throws Exception {
        // 0x64 = 100 kPa, which is about 14.5 psi.
        IntakeManifoldPressureCommand command = run(new IntakeManifoldPressureCommand(), "41 0B 64");
        assertEquals("100kPa", command.getCalculatedResult() + command.getResultUnit());
        command.useImperialUnits(true);
        assertEquals(14.5f, command.getImperialUnit(), 0.01f);
        assertEquals("psi", command.getResultUnit());
    }

    @Test
    public void speedIsKmhOrMph() throws Exception {
        // 0x64 = 100 km/h, which is about 62.14 mph.
        SpeedCommand command = run(new SpeedCommand(), "41 0D 64");
        assertEquals("100km/h", command.getCalculatedResult() + command.getResultUnit());
        command.useImperialUnits(true);
        assertEquals(62.14f, command.getImperialSpeed(), 0.01f);
        assertEquals("mph", command.getResultUnit());
    }

    @Test
    public void maxIntakePressureInPsiIsLabelledPsi() throws Exception {
        // The last byte, 0x0A, times 10 gives 100 kPa of maximum intake pressure, which formats as
        // 14.5 psi.
        MaxAirFlowRatio command = run(new MaxAirFlowRatio(), "41 4F 0F 05 0A 0A");
        command.useImperialUnits(true);
        assertEquals("14.5 psi", command.getFormattedIntakePressure());
    }

    @Test
    public void massAirFlowSensorFlagsAndValuesFollowTheEcho() throws Exception {
        // The first data byte 01 marks only sensor A as present. Bytes 01 00 give 256, and 256 /
        // 32 = 8 g/s; sensor B's flag bit is clear.
        MassAirfowSensor command = run(new MassAirfowSensor(), "41 66 01 01 00 00 00");
        assertEquals("8.0g/s", command.getFormattedResultSensorA());
        assertEquals("not supported", command.getFormattedResultSensorB());
    }

    @Test
    public void massAirFlowSensorStaysInGramsPerSecondWithImperialUnits() throws Exception {
        MassAirfowSensor command = run(new MassAirfowSensor(), "41 66 01 01 00 00 00");
        command.useImperialUnits(true);
        assertEquals(8f, command.getSensorAImperial(), 0.01f);
    }

    @Test
    public void oxygenSensorTrimIs128ForZero() throws Exception {
        // Byte B = 0x80 = 128, and (128 - 128) * 100 / 128 gives a 0 % short-term trim.
        assertEquals(0f, run(new OxygenSensor1Command(), "41 14 5A 80").getShortTerm(), 0.01f);
    }

    @Test
    public void secondaryAirStatusIsBitEncoded() throws Exception {
        // 04 sets bit 2 and 08 sets bit 3; each bit has its own text.
        assertEquals("From the outside atmosphere or off", run(new CommandedSecondaryStatusCommand(), "41 12 04").getFormattedResult());
        assertEquals("Pump commanded on for diagnostics", run(new CommandedSecondaryStatusCommand(), "41 12 08").getFormattedResult());
    }

    @Test
    public void throttleActuatorRequestsPid4C() throws Exception {
        run(new ThrottleActuatorCommand(), "41 4C 80");
        assertTrue(sent.toString().startsWith("01 4C\r"));
    }

    @Test
    public void turbochargerRpmAbove16384IsWithinItsRange() throws Exception {
        // The first data byte flags turbocharger A. Bytes 07 D0 give 2000, and times 10 that is
        // 20000 rpm, which must not exceed getMaxValue.
        TurbochargerRPMCommand command = run(new TurbochargerRPMCommand(), "41 74 01 07 D0 00 00");
        assertEquals(20000, command.getTurbochargerARPM());
        assertTrue(command.getTurbochargerARPM() <= command.getMaxValue().intValue());
    }

    @Test
    public void troubleCodesDecodeWithAndWithoutTheCanCount() throws Exception {
        // With the CAN count byte 02, the codes are 0133, giving P0133, and C123. Top bits 11
        // select U, so C123 gives U0123. In the second case there is no count byte, and the 0000
        // pairs are skipped. 8244 has top bits 10 and gives B0244; 4300 has top bits 01 and gives
        // C0300.
        assertEquals(Arrays.asList("P0133", "U0123"), run(new TroubleCodesCommand(), "43 02 01 33 C1 23").getCodesList());
        assertEquals(Arrays.asList("P0133", "B0244", "C0300"),
                run(new TroubleCodesCommand(), "43 01 33 82 44 00 00\r43 43 00 00 00 00 00").getCodesList());
    }

    @Test
    public void freezeFrameCodeKeepsItsSecondDigit() throws Exception {
        // Mode 42, PID 02 and frame 00 are followed by the code bytes 21 01. The top two bits are
        // 00, giving P, and the remaining digits 2, 1, 0, 1 stay as they are.
        assertEquals("P2101", run(new FreezeDTC("00"), "42 02 00 21 01").getFormattedResult());
    }

    @Test
    public void pidBitmapsKeepOneLinePerEcu() throws Exception {
        AvailablePidsCommand_01_20 command = run(new AvailablePidsCommand_01_20(),
                "SEARCHING...\r7E8 06 41 00 BE 3E B8 11\r7EA 06 41 00 98 18 80 01");
        // The SEARCHING line is dropped, and each ECU's line is kept whole with its spaces
        // removed. The formatted result joins these lines in order.
        assertEquals(Arrays.asList("7E8064100BE3EB811", "7EA06410098188001"), command.getEcuList());
        assertEquals("7E8064100BE3EB8117EA06410098188001", command.getFormattedResult());
    }

    @Test
    public void monitorStatusBitsDecode() throws Exception {
        // A = 0x83 sets the MIL bit, and its low seven bits give 3 codes. B = 0x07 leaves bit 3
        // clear, which means spark ignition. C = 0x65 sets bit 2 for the evaporative monitor but
        // not bit 3 for secondary air. D = 0x04 sets bit 2, so the evaporative test counts as not
        // complete.
        DtcNumberCommand command = run(new DtcNumberCommand(true), "41 01 83 07 65 04");
        assertTrue(command.getMilOn());
        assertEquals(3, command.getTotalAvailableCodes());
        assertTrue(command.isSpark());
        boolean[] monitors = {command.isMisfireTestAvailable(), command.isMisfireTestComplete(),
                command.isEvaporativeSysTestAvailable(), command.isEvaporativeSysTestComplete(),
                command.isSecAirSysTestAvailable()};
        assertArrayEquals(new boolean[]{true, true, true, false, false}, monitors);
    }

    @Test
    public void fullExhaustFluidTankIsTheTopOfItsRange() throws Exception {
        // A last byte of 0xFF maps to the full scale, which must equal the command's own
        // getMaxValue.
        DieselExhaustFluidSensorData command = run(new DieselExhaustFluidSensorData(), "41 9B 00 00 00 FF");
        assertEquals(command.getMaxValue().floatValue(), command.getPercentage(), 0.01f);
    }

    @Test
    public void evapVaporPressure32IsSigned() throws Exception {
        // 0xFF00 read as a signed 16-bit value is -256, and -256 / 4 = -64 Pa.
        assertEquals("-64Pa", run(new EvapSystemVaporPressure32(), "41 32 FF 00").getFormattedResult());
    }

    @Test
    public void exhaustGasTemperaturesShowInFahrenheit() throws Exception {
        // Sensor 1 is flagged, and 0F A0 gives 4000. 4000 / 10 - 40 = 360 °C, which is 680 °F. The
        // expected prefix keeps the command's own wording.
        ExhaustGasB1TempSensors command = run(new ExhaustGasB1TempSensors(), "41 78 01 0F A0 00 00 00 00");
        command.useImperialUnits(true);
        assertTrue(command.getFormattedResult(), command.getFormattedResult().startsWith("Senor 1: 680.0F\n"));
    }

    @Test
    public void turbochargerInletPressureIsConvertedOncePerCall() throws Exception {
        TurbochargerCompressorInetPressure command = run(new TurbochargerCompressorInetPressure(), "41 6F 0C 64 64");
        command.useImperialUnits(true);
        // Two calls in a row must agree, so formatting with imperial units must not change the
        // stored value.
        assertEquals(command.getFormattedResult(), command.getFormattedResult());
    }

    @Test
    public void odometerIsFourBytesInTenthsOfAKm() throws Exception {
        // 0x0012D687 = 1234567 tenths, which is 123456.7 km.
        assertEquals(123456.7f, run(new OdometerCommand(), "41 A6 00 12 D6 87").getKm(), 0.01f);
    }

    @Test
    public void permanentCodesOfASecondRunReplaceTheFirst() throws Exception {
        PermanentTroubleCodesCommand command = run(new PermanentTroubleCodesCommand(), "4A 00 31 00 68 C1 00");
        // The same command is run twice on one reply and must hold three codes, not six. 0031 and
        // 0068 stay P codes, and C100 becomes U0100.
        assertEquals(Arrays.asList("P0031", "P0068", "U0100"), run(command, "4A 00 31 00 68 C1 00").getCodesList());
    }

    @Test
    public void catalystBankIsFoundByItsPid() {
        assertEquals(CatalystEnum.BANK_1_SENSOR_1, CatalystEnum.fromValue(0x3C));
    }

    @Test
    public void copiedFuelSystemStatusReadsItsTexts() throws Exception {
        // This stub returns each resource id as text, so both results depend only on which ids the
        // original and the copy read.
        Resources resources = new Resources((ClassLoader) null) {
            @Override
            public String getString(int id) {
                return String.valueOf(id);
            }
        };
        FuelSystemStatus status = new FuelSystemStatus(resources);
        assertEquals(run(status, "41 03 02 00").getFormattedResult(),
                run(new FuelSystemStatus(status, true), "41 03 02 00").getFormattedResult());
    }

    // error replies

    @Test
    public void errorRepliesRaiseTheirExceptions() throws Exception {
        // Each error text is paired with the exception class it must raise. "7F 01 12" is a
        // negative reply to mode 01.
        Object[][] cases = {{"NO DATA", NoDataException.class}, {"?", MisunderstoodCommandException.class},
                {"SEARCHING...\rUNABLE TO CONNECT", UnableToConnectException.class},
                {"BUS INIT: ...ERROR", BusInitException.class}, {"CAN ERROR", CanErrorException.class},
                {"STOPPED", StoppedException.class}, {"7F 01 12", UnsupportedCommandException.class},
                {"ERROR", UnknownErrorException.class}};
        for (Object[] c : cases) {
            try {
                run(new RPMCommand(), (String) c[0]);
                fail((String) c[0]);
            } catch (ResponseException e) {
                // Any other ResponseException subclass fails here; the message names the reply
                // that caused it.
                assertEquals((String) c[0], c[1], e.getClass());
            }
        }
    }

    @Test
    public void commandFlaggedUnsupportedIsNotSentUnlessForced() throws Exception {
        try {
            // The command is built with its support flags off and run with the last argument
            // false, so it must throw before writing anything to sent.
            new SpeedCommand(false, false, "").run(new ByteArrayInputStream(">".getBytes()), sent, false);
            fail();
        } catch (UnsupportedCommandException e) {
            assertFalse(sent.size() > 0);
        }
    }
}
