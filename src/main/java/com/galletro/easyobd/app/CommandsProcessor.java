/*
 * Runs OBD commands one at a time on a single background thread with its own Looper, started when
 * the singleton is created. putCommand turns a command into a Message for that thread, which runs
 * it against the input and output streams of the DataService's current connection. It then posts a
 * MsgOBDCmd on the EventBus for each command id, telling whether the command ran and whether it
 * was supported. While no DataService is set or it is not connected, commands are skipped and no
 * event is posted.
 */
package com.galletro.easyobd.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galletro.easyobd.R;
import com.galletro.easyobd.model.messages.MsgOBDCmd;
import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.exceptions.BusInitException;
import com.galletro.obdconnect.exceptions.CanErrorException;
import com.galletro.obdconnect.exceptions.MisunderstoodCommandException;
import com.galletro.obdconnect.exceptions.NoDataException;
import com.galletro.obdconnect.exceptions.StoppedException;
import com.galletro.obdconnect.exceptions.UnableToConnectException;
import com.galletro.obdconnect.exceptions.UnknownErrorException;
import com.galletro.obdconnect.exceptions.UnsupportedCommandException;

import java.io.IOException;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

public class CommandsProcessor {
	private static CommandsProcessor instance = new CommandsProcessor();
	/**
	 * Public and mutable: the thread reads it for each command when setting the response delay, so
	 * a change applies to commands handled afterwards.
	 */
	public static long CMD_DELAY = 7;
	private final Object delaySyncObject = new Object();

	public static CommandsProcessor getInstance() {
		return instance;
	}

	private CommandsThread commandsThread;
	/**
	 * Volatile because it is set and cleared from callers' threads and read on the command thread.
	 */
	private volatile DataService dataService;

	private CommandsProcessor() {
		// create and start commands executing thread
		commandsThread = new CommandsThread();
		commandsThread.start();
	}

	public void setDataService(DataService service) {
		dataService = service;
	}

	public void resetDataService() {
		dataService = null;
	}

	public void putCommand(ObdCommand cmd, boolean force) {
		commandsThread.sendCommand(cmd, force);
	}

	public void putCommand(ObdCommand cmd, long delay, boolean force) {
		commandsThread.sendCommand(cmd, delay, force);
	}

	public void stop() {
		if (commandsThread != null) {
			if (commandsThread.isAlive()) {
				commandsThread.stopThread();
			}
		}
	}

	private class CommandsThread extends Thread {
		public static final String PRM_FORCE = "FORCE";
		private static final String PARAM_CMD = "PARAM_CMD";
		private static final int OBD_COMMAND = 1001;
		private static final int STOP_THREAD_CMD = 1000;
		public volatile Handler handler;

		@Override
		public void run() {
			// prepare must come before the Handler is created so the handler binds to this
			// thread's queue; commands sent before then take the delayed path in sendCommand.
			Looper.prepare();

			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.arg1) {
						case STOP_THREAD_CMD:
							// quit discards messages still in the queue, so commands waiting
							// behind the stop message are dropped; setting handler to null sends
							// later calls into the delayed path.
							handler.getLooper().quit();
							handler = null;
							break;
						case OBD_COMMAND:
							ObdCommand cmd = (ObdCommand) msg.obj;
							// The response delay is set before the connection checks, so it is
							// applied even to commands that are then skipped.
							cmd.setResponseTimeDelay(CMD_DELAY);

							if (dataService != null) {
								if (dataService.isConnected()) {
									// isExecuted turns true only if run returns without throwing;
									// isSupported turns false only on UnsupportedCommandException,
									// so any other failure reports as supported but not executed.
									boolean isExecuted = false;
									boolean isSupported = true;

									if (cmd != null) {
										try {
											OutputStream outputStream = dataService.getCurrentConnection().getOutputStream();

											// The force flag travels in the message Bundle under
											// PRM_FORCE, as put there by sendCommand.
											cmd.run(dataService.getCurrentConnection().getInputStream(), outputStream, msg.getData().getBoolean(PRM_FORCE));
											isExecuted = true;
										} catch (IOException | InterruptedException e) {
										} catch (UnsupportedCommandException e) {
											String text = App.getInstance().getString(R.string.not_supported);
											isSupported = false;
										} catch (NoDataException e) {
											String text = App.getInstance().getString(R.string.no_data);
										} catch (UnknownErrorException | StoppedException | BusInitException | CanErrorException | MisunderstoodCommandException error) {
											String text = App.getInstance().getString(R.string.unknown_error);
										} catch (UnableToConnectException error) {
											// reported as a failed run, like the errors above
										} catch (Exception e) {
											String text = App.getInstance().getString(R.string.unknown_error);
										}

										MsgOBDCmd obdMsg;

										// A command with several ids posts one event per id; for
										// example ids {5, 7} post two MsgOBDCmd events sharing the
										// same command and flags. With null or empty ids,
										// getCmdId() supplies the one id.
										int[] cmdIds = cmd.getCmdIds();
										if (cmdIds != null && cmdIds.length > 0) {
											for (int i = 0; i < cmdIds.length; i++) {
												int cmdId = cmdIds[i];
												obdMsg = new MsgOBDCmd(cmd, isExecuted, isSupported, cmdId);
												EventBus.getDefault().post(obdMsg);
											}
										} else {
											obdMsg = new MsgOBDCmd(cmd, isExecuted, isSupported, cmd.getCmdId());
											EventBus.getDefault().post(obdMsg);
										}
									}
								}
							}
							break;
					}
				}
			};
			Looper.loop();
		}

		/**
		 * Synchronized on the thread object, so concurrent callers build and send their messages
		 * one at a time.
		 */
		public synchronized void sendCommand(ObdCommand cmd, boolean isForce) {
			final Message msg = new Message();
			msg.arg1 = OBD_COMMAND;
			msg.obj = cmd;
			msg.getData().putBoolean(PRM_FORCE, isForce);

			// The handler is null before run() creates it and after the thread stops; the command
			// is then retried in 200 milliseconds.
			if (handler == null) {
				Log.i("Command Processor", "handler delay");
				sendCommand(cmd, 200, isForce);
			} else {
				handler.sendMessage(msg);
			}
		}

		/**
		 * The resend runs on the command thread and re-enters sendCommand there. Until run() has
		 * made the handler the main looper times it; once stop() has ended the thread the command
		 * is dropped.
		 */
		public void sendCommand(ObdCommand cmd, long delay, boolean isForce) {
			// delaySyncObject guards only this method, separately from the lock held by the
			// one-delay-free sendCommand.
			synchronized (delaySyncObject) {
				Runnable task = new Runnable() {
					@Override
					public void run() {
						sendCommand(cmd, isForce);
					}
				};
				Handler target = handler != null ? handler : isAlive() ? new Handler(Looper.getMainLooper()) : null;
				if (target != null) target.postDelayed(task, delay);
			}
		}

		public void stopThread() {
			Message msg = new Message();
			msg.arg1 = STOP_THREAD_CMD;
			handler.sendMessage(msg);
		}
	}
}
