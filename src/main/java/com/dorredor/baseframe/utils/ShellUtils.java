/*
 * Runs shell commands by starting one process and writing each command, followed by a newline, to
 * its standard input, then a final exit. When isNeedResultMsg is set, standard output and then
 * standard error are read to the end and returned in a CommandResult with the exit code. Otherwise
 * both messages stay null. The streams are closed and the process destroyed in finally, on every
 * path.
 */
package com.dorredor.baseframe.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * ClassName: ShellUtils
 * Describe: Shell 命令执行工具类
 * 1、Runtime 调用 + Linux shell 命令执行; 2、输出执行结果
 */
public final class ShellUtils {

    /**
     * exitCode stays -1 when no commands were given, or when an exception cut the run short before
     * waitFor returned.
     */
    public static class CommandResult {
        public int exitCode;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int exitCode, String successMsg, String errorMsg) {
            this.exitCode = exitCode;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    public static CommandResult execCommand(String command, boolean isRoot) {
        return execCommand(new String[]{command}, isRoot, true);
    }

    public static CommandResult execCommand(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        int exitCode = -1;
        // Null or empty input never starts a process and yields (-1, null, null).
        if (commands == null || commands.length == 0) {
            return new CommandResult(exitCode, null, null);
        }

        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "" : "");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, so an array containing only nulls still starts the
                // process and sends just exit.
                if (command == null) {
                    continue;
                }
                os.write(command.getBytes());

                os.writeBytes("\n");//换行。每个shell命令之间都要换行
                os.flush();
            }
            // Without the closing exit, the shell would keep waiting on standard input and waitFor
            // would not return.
            os.writeBytes("exit\n");
            os.flush();

            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                String lineStr;
                // Lines are appended without separators, so multi-line output arrives joined into
                // one string.
                while ((lineStr = successResult.readLine()) != null) {
                    successMsg.append(lineStr);
                }
                while ((lineStr = errorResult.readLine()) != null) {
                    errorMsg.append(lineStr);
                }
            }
            // Waits for the shell to end after its output has been read.
            exitCode = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(os, successResult, errorResult);
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(exitCode, successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString());
    }

}
