/*
 * Stand-in for the mail server that the mail SDK's login and its Exchange engine talk to (outside
 * the app, not to be had here). It keeps its accounts (address and password) and their mailboxes
 * in one JSON file on this machine, named by the system property "mailserver.file"; without that
 * property there is no server, as for a device that can't reach one. Accounts are added by
 * writing them into the file:
 *   {"accounts": [{"address": "ann@example.com", "password": "secret"}, ...]}
 * The file is read again on every call, and written back when a mail is delivered.
 */
package com.alibaba.alimei.mailserver;

import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The accounts and mailboxes of the server. Each mail gets a number from the server's counter;
 * a folder's mails are synced from the last number a client saw (its sync key).
 */
public final class MailServer {
    public static final String FILE_PROPERTY = "mailserver.file";
    /** The folders every account has. */
    public static final String INBOX = "inbox";
    public static final String SENT = "sent";
    public static final String TRASH = "trash";
    /** What the server answers a login to an address it doesn't keep, or with a wrong password. */
    public static final int UNKNOWN_ADDRESS = 404;
    public static final int WRONG_PASSWORD = 401;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final File file;

    private MailServer(File file) {
        this.file = file;
    }

    /** The server the property names, or null when none is set. */
    public static MailServer get() {
        String path = System.getProperty(FILE_PROPERTY);
        return path == null || path.isEmpty() ? null : new MailServer(new File(path));
    }

    /** One mail as the server keeps it; addresses as "Name <address>" or a bare address. */
    public static final class Mail {
        public long id;
        public String from;
        public List<String> to = new ArrayList<>();
        public List<String> cc = new ArrayList<>();
        public String subject;
        public String body;
        public long time;
    }

    private static final class Account {
        String address;
        String password;
        Map<String, List<Mail>> folders = new LinkedHashMap<>();
    }

    private static final class Data {
        List<Account> accounts = new ArrayList<>();
        long nextId = 1;
    }

    public boolean hasAccount(String address) {
        synchronized (MailServer.class) {
            return find(read(), address) != null;
        }
    }

    /** Finds the address among the server's accounts; else refuses it (UNKNOWN_ADDRESS). */
    public void discover(String address) throws ServiceException {
        synchronized (MailServer.class) {
            account(read(), address);
        }
    }

    /** Checks the address and password; a refusal carries the server's code and message. */
    public void login(String address, String password) throws ServiceException {
        synchronized (MailServer.class) {
            Account account = account(read(), address);
            if (account.password == null || !account.password.equals(password)) {
                throw new ServiceException(WRONG_PASSWORD, "Wrong password for " + address);
            }
        }
    }

    /** The folder's mails numbered above the sync key ("0" for all); null for an unknown address. */
    public List<Mail> getMails(String address, String folder, String syncKey) {
        synchronized (MailServer.class) {
            Account account = find(read(), address);
            if (account == null) {
                return null;
            }
            long after = parse(syncKey);
            List<Mail> result = new ArrayList<>();
            for (Mail mail : folder(account, folder)) {
                if (mail.id > after) {
                    result.add(mail);
                }
            }
            return result;
        }
    }

    /**
     * Sends the mail of an account here: a copy goes to the inbox of each recipient (bcc ones too)
     * kept on this server, one to the sender's sent folder. Returns the number of the sent copy, or
     * -1 when the sender is not kept here.
     */
    public long send(String sender, Mail mail, List<String> bcc) {
        synchronized (MailServer.class) {
            Data data = read();
            Account from = find(data, sender);
            if (from == null) {
                return -1;
            }
            List<String> recipients = new ArrayList<>(mail.to);
            recipients.addAll(mail.cc);
            recipients.addAll(bcc);
            for (String recipient : recipients) {
                Account to = find(data, addressOf(recipient));
                if (to != null) {
                    folder(to, INBOX).add(copy(mail, data.nextId++));
                }
            }
            Mail sent = copy(mail, data.nextId++);
            folder(from, SENT).add(sent);
            write(data);
            return sent.id;
        }
    }

    /** The address of "Name <address>" (or of a bare address). */
    public static String addressOf(String address) {
        if (address == null) {
            return null;
        }
        int start = address.indexOf('<');
        int end = address.indexOf('>', start + 1);
        return (start >= 0 && end > start ? address.substring(start + 1, end) : address).trim();
    }

    private static Mail copy(Mail mail, long id) {
        Mail copy = GSON.fromJson(GSON.toJson(mail), Mail.class);
        copy.id = id;
        return copy;
    }

    private static List<Mail> folder(Account account, String name) {
        if (account.folders == null) {
            account.folders = new LinkedHashMap<>();
        }
        List<Mail> mails = account.folders.get(name);
        if (mails == null) {
            mails = new ArrayList<>();
            account.folders.put(name, mails);
        }
        return mails;
    }

    private static Account account(Data data, String address) throws ServiceException {
        Account account = find(data, address);
        if (account == null) {
            throw new ServiceException(UNKNOWN_ADDRESS, "No mailbox " + address + " on this server");
        }
        return account;
    }

    private static Account find(Data data, String address) {
        String wanted = addressOf(address);
        for (Account account : data.accounts) {
            if (account.address != null && wanted != null
                    && account.address.trim().toLowerCase(Locale.ROOT).equals(wanted.toLowerCase(Locale.ROOT))) {
                return account;
            }
        }
        return null;
    }

    private static long parse(String syncKey) {
        try {
            return syncKey == null ? 0 : Long.parseLong(syncKey);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Data read() {
        try {
            Data data = file.exists() ? GSON.fromJson(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8), Data.class) : null;
            if (data == null) {
                data = new Data();
            }
            if (data.accounts == null) {
                data.accounts = new ArrayList<>();
            }
            // mails written into the file by hand get their numbers now, and keep them
            List<Mail> unnumbered = new ArrayList<>();
            for (Account account : data.accounts) {
                for (List<Mail> mails : account.folders == null ? new ArrayList<List<Mail>>()
                        : account.folders.values()) {
                    for (Mail mail : mails) {
                        data.nextId = Math.max(data.nextId, mail.id + 1);
                        if (mail.id <= 0) {
                            unnumbered.add(mail);
                        }
                    }
                }
            }
            for (Mail mail : unnumbered) {
                mail.id = data.nextId++;
            }
            if (!unnumbered.isEmpty()) {
                write(data);
            }
            return data;
        } catch (IOException e) {
            throw new IllegalStateException("mail server file unreadable: " + file, e);
        }
    }

    private void write(Data data) {
        try {
            Files.write(file.toPath(), GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("mail server file unwritable: " + file, e);
        }
    }
}
