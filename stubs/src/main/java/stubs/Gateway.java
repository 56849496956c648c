package stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the messenger gateway (MIYO_Gate), in memory: accounts (created on their first
 * sign-in; any well-formed address with a non-empty password signs in), sessions, each account's
 * groups and contacts, presence, nicknames and personal messages, authorisation requests,
 * conversations, and sign-out. A change is queued for every signed-in contact and sent on its next
 * poll.
 *
 * A request body is "s=session&v=seq&c=cmd|argc|args|...", a reply "session|seq|records", each
 * record "cmd|argc|args|"; contact ids carry a one-char prefix ("0address").
 */
public final class Gateway {
    static final class Contact {
        int group;
        boolean blocked;
        /** The account's own notes on the contact, "NNNvalue|flags|..." as the client sends them. */
        String attributes = "";
    }

    static final class Account {
        final String address;
        String nick;
        String message = "";
        int status;
        int picture;
        final List<String> groups = new ArrayList<String>();
        final Map<String, Contact> contacts = new LinkedHashMap<String, Contact>();
        final Set<String> requests = new LinkedHashSet<String>();
        Session session;

        Account(String address) {
            this.address = address;
            nick = address;
            groups.add("Contacts");
        }
    }

    static final class Session {
        final long id;
        final Account account;
        int seq;
        final StringBuilder out = new StringBuilder();

        Session(long id, Account account) {
            this.id = id;
            this.account = account;
        }
    }

    /** A conversation: its members, and those already told of it (36). */
    static final class Chat {
        final int id;
        final Set<Account> members = new LinkedHashSet<Account>();
        final Set<Account> told = new LinkedHashSet<Account>();

        Chat(int id) {
            this.id = id;
        }
    }

    private final Map<Integer, Chat> chats = new HashMap<Integer, Chat>();
    private int nextChat = 1;
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<Long, Session> sessions = new HashMap<Long, Session>();
    private long nextSession = 1000;
    /** Every command received, as "cmd|args", for tests to read. */
    final List<String> received = new ArrayList<String>();

    static boolean wellFormed(String address) {
        int at = address.indexOf('@');
        return at > 0 && address.indexOf('.', at + 2) > at + 1 && !address.endsWith(".");
    }

    synchronized String handle(String body) {
        long s = Long.parseLong(value(body, "s="));
        String[] fields = value(body, "c=").split("\\|", -1);
        Session session = sessions.get(s);
        StringBuilder direct = new StringBuilder();
        for (int pos = 0; pos + 1 < fields.length && !fields[pos].isEmpty(); ) {
            int cmd = Integer.parseInt(fields[pos]);
            int argc = Integer.parseInt(fields[pos + 1]);
            String[] args = new String[argc];
            System.arraycopy(fields, pos + 2, args, 0, argc);
            pos += argc + 2;
            received.add(cmd + "|" + String.join("|", args));
            if (cmd == 3) {
                continue;
            }
            if (cmd == 1) {
                session = signIn(args, direct);
            } else if (session == null) {
                // an unknown or expired session
                record(direct, 0, "6", "session");
            } else {
                command(session, cmd, args);
            }
        }
        if (session == null) {
            return s + "|0|" + direct;
        }
        String reply = session.id + "|" + ++session.seq + "|" + direct + session.out;
        session.out.setLength(0);
        if (session.account.session != session) {
            sessions.remove(session.id);
        }
        return reply;
    }

    private static String value(String body, String key) {
        int start = body.indexOf(key) + key.length();
        int end = body.indexOf('&', start);
        return end < 0 || key.equals("c=") ? body.substring(start) : body.substring(start, end);
    }

    static void record(StringBuilder out, int cmd, String... args) {
        out.append(cmd).append('|').append(args.length).append('|');
        for (String arg : args) {
            out.append(arg.replace('|', '\u00a6')).append('|');
        }
    }

    private Session signIn(String[] args, StringBuilder direct) {
        String address = args[0].substring(1).toLowerCase();
        if (!wellFormed(address) || args[1].isEmpty()) {
            record(direct, 0, "1", "The address or password is not valid.");
            return null;
        }
        Account account = accounts.get(address);
        if (account == null) {
            accounts.put(address, account = new Account(address));
        }
        if (account.session != null) {
            // the older session is signed out
            record(account.session.out, 2, "0");
            sessions.remove(account.session.id);
        }
        account.status = args.length > 3 && !args[3].isEmpty() ? Integer.parseInt(args[3]) : 16;
        Session session = new Session(nextSession++, account);
        sessions.put(session.id, session);
        account.session = session;
        state(session);
        for (String requester : account.requests) {
            record(session.out, 6, "0" + requester, "8", "0");
        }
        presenceToContacts(account);
        return session;
    }

    /** Groups, contacts, their presence and messages, one's own, then "signed in" and the poll time. */
    private void state(Session session) {
        Account account = session.account;
        StringBuilder out = session.out;
        String[] groups = new String[account.groups.size() + 1];
        groups[0] = String.valueOf(account.groups.size());
        for (int i = 0; i < account.groups.size(); i++) {
            groups[i + 1] = account.groups.get(i);
        }
        record(out, 17, groups);
        for (Map.Entry<String, Contact> entry : account.contacts.entrySet()) {
            record(out, 6, "0" + entry.getKey(), "0", String.valueOf(entry.getValue().group));
            if (entry.getValue().blocked) {
                record(out, 6, "0" + entry.getKey(), "2", "0");
            }
            Account contact = accounts.get(entry.getKey());
            if (contact != null) {
                record(out, 7, "0" + contact.address, contact.nick, String.valueOf(statusSeenBy(contact, account)));
                if (!contact.message.isEmpty()) {
                    record(out, 43, "0" + contact.address, "000" + contact.message, "0");
                }
            }
        }
        record(out, 7, "0", account.nick, String.valueOf(account.status));
        record(out, 43, "0", "000" + account.message, "0");
        record(out, 1, "0", "1", "1");
        record(out, 3, "2", "1", "1");
    }

    /** A contact's status as another account sees it: 0 when signed out or when it blocks them. */
    private static int statusSeenBy(Account contact, Account viewer) {
        Contact entry = contact.contacts.get(viewer.address);
        if (contact.session == null || entry != null && entry.blocked) {
            return 0;
        }
        return contact.status;
    }

    /** The other signed-in accounts that list the account. */
    private List<Account> watchers(Account account) {
        List<Account> watchers = new ArrayList<Account>();
        for (Account other : accounts.values()) {
            if (other.session != null && other != account && other.contacts.containsKey(account.address)) {
                watchers.add(other);
            }
        }
        return watchers;
    }

    /** Queues the account's nick, status and personal message for every signed-in account that lists it. */
    private void presenceToContacts(Account account) {
        for (Account other : watchers(account)) {
            record(other.session.out, 7, "0" + account.address, account.nick,
                    String.valueOf(statusSeenBy(account, other)));
            record(other.session.out, 43, "0" + account.address, "000" + account.message, "0");
        }
    }

    private void command(Session session, int cmd, String[] args) {
        Account account = session.account;
        switch (cmd) {
            case 2:
                // "0|1" stays connected: the session is kept for a later resume (5)
                if (args.length < 2 || !args[1].equals("1")) {
                    account.session = null;
                    presenceToContacts(account);
                }
                break;
            case 4:
            case 5:
                state(session);
                break;
            case 7:
                if (args.length > 1 && !args[1].isEmpty()) {
                    account.nick = args[1];
                }
                if (args.length > 2 && !args[2].isEmpty() && Integer.parseInt(args[2]) >= 0) {
                    account.status = Integer.parseInt(args[2]);
                }
                presenceToContacts(account);
                break;
            case 43:
                if (args[0].length() <= 1 && args.length > 1 && args[1].startsWith("000")) {
                    account.message = args[1].substring(3);
                    presenceToContacts(account);
                } else if (args[0].length() > 1 && account.contacts.containsKey(args[0].substring(1).toLowerCase())) {
                    account.contacts.get(args[0].substring(1).toLowerCase()).attributes =
                            String.join("|", java.util.Arrays.copyOfRange(args, 1, args.length));
                }
                break;
            case 42:
                profile(account, args[0].substring(1).toLowerCase());
                break;
            case 44:
                account.picture = Integer.parseInt(args[1]);
                for (Account other : watchers(account)) {
                    record(other.session.out, 6, "0" + account.address, "7", "0");
                }
                break;
            case 10:
                picture(account, args);
                break;
            case 6:
                contact(account, args[0].substring(1).toLowerCase(), Integer.parseInt(args[1]),
                        args.length > 2 && !args[2].isEmpty() ? Integer.parseInt(args[2]) : 0);
                break;
            case 36:
                open(account, args[0].substring(1).toLowerCase(), args[1]);
                break;
            default:
                chat(account, cmd, args);
                break;
        }
    }

    /** A contact's profile (43): its personal message, then the asking account's notes on it. */
    private void profile(Account account, String address) {
        Account other = accounts.get(address);
        Contact entry = account.contacts.get(address);
        List<String> args = new ArrayList<String>();
        args.add("0" + address);
        args.add("000" + (other != null ? other.message : ""));
        args.add("0");
        if (entry != null && !entry.attributes.isEmpty()) {
            args.addAll(java.util.Arrays.asList(entry.attributes.split("\\|", -1)));
        }
        record(account.session.out, 43, args.toArray(new String[0]));
    }

    /** "0address|width|height|chunk|-": the account's picture, a blank PNG tinted by its index, in chunks (10). */
    private void picture(Account account, String[] args) {
        Account other = accounts.get(args[0].substring(1).toLowerCase());
        if (other == null) {
            return;
        }
        byte[] bytes = png(Integer.parseInt(args[1]), Integer.parseInt(args[2]),
                java.awt.Color.getHSBColor(other.picture / 12f, other.picture == 0 ? 0 : 0.3f, 1));
        int chunk = Integer.parseInt(args[3]);
        for (int offset = 0; offset < bytes.length; offset += chunk) {
            record(account.session.out, 10, args[0], "0", String.valueOf(bytes.length), String.valueOf(offset),
                    encode(java.util.Arrays.copyOfRange(bytes, offset, Math.min(bytes.length, offset + chunk))));
        }
    }

    /** A blank PNG of one colour. */
    static byte[] png(int width, int height, java.awt.Color colour) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(colour);
        graphics.fillRect(0, 0, width, height);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /** The client's base64 variant: 6-bit groups taken from the low bit of each byte up. */
    public static String encode(byte[] bytes) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder text = new StringBuilder();
        for (int bit = 0; bit < bytes.length * 8; bit += 6) {
            int value = (bytes[bit >> 3] & 0xff) >> (bit & 7);
            if ((bit >> 3) + 1 < bytes.length) {
                value |= (bytes[(bit >> 3) + 1] & 0xff) << (8 - (bit & 7));
            }
            text.append(alphabet.charAt(value & 63));
        }
        return text.toString();
    }

    /** Opens a chat with one other account; the opener learns its id, the other side at its first message. */
    private void open(Account account, String address, String localId) {
        Chat chat = new Chat(nextChat++);
        chats.put(chat.id, chat);
        chat.members.add(account);
        chat.told.add(account);
        Account other = accounts.get(address);
        if (other != null && other != account) {
            chat.members.add(other);
        }
        record(account.session.out, 36, "0", localId, String.valueOf(chat.id), address,
                other != null ? other.nick : address);
    }

    /** Tells a member of the chat and its other members (36, with address and nick pairs). */
    private static void tell(Account member, Chat chat) {
        List<String> args = new ArrayList<String>();
        args.add("0");
        args.add(String.valueOf(chat.id));
        args.add(String.valueOf(chat.id));
        for (Account other : chat.members) {
            if (other != member) {
                args.add(other.address);
                args.add(other.nick);
            }
        }
        record(member.session.out, 36, args.toArray(new String[0]));
        chat.told.add(member);
    }

    /** 38 message, 39 invitation, 37 close: "0|chat|..." from a member, relayed to the others. */
    private void chat(Account account, int cmd, String[] args) {
        Chat chat = args.length > 1 && !args[1].isEmpty() && args[1].charAt(0) != '-'
                ? chats.get(Integer.valueOf(args[1])) : null;
        if (chat == null || !chat.members.contains(account) || cmd != 37 && cmd != 38 && cmd != 39) {
            return;
        }
        List<Account> joined = new ArrayList<Account>();
        if (cmd == 39) {
            for (int i = 2; i < args.length; i++) {
                Account invited = accounts.get(args[i].toLowerCase());
                if (invited != null && invited.session != null && chat.members.add(invited)) {
                    joined.add(invited);
                }
            }
        } else if (cmd == 37) {
            chat.members.remove(account);
            chat.told.remove(account);
        }
        for (Account member : new ArrayList<Account>(chat.members)) {
            if (member.session == null || member == account && cmd != 39) {
                continue;
            }
            if (cmd == 38) {
                if (!chat.told.contains(member)) {
                    tell(member, chat);
                }
                record(member.session.out, 38, "0", args[1], account.address, account.nick, args[2], "0");
            } else if (cmd == 37 && chat.told.contains(member)) {
                record(member.session.out, 40, "0", args[1], account.address);
            } else if (cmd == 39 && joined.contains(member)) {
                tell(member, chat);
            } else if (cmd == 39 && chat.told.contains(member)) {
                for (Account invited : joined) {
                    record(member.session.out, 39, "0", args[1], invited.address, invited.nick);
                }
            }
        }
        if (chat.members.isEmpty()) {
            chats.remove(chat.id);
        }
    }

    /** Contact changes: 0 add, 1 delete, 2 block, 3 unblock, 4 accept, 5 decline. */
    private void contact(Account account, String address, int mode, int group) {
        Account other = accounts.get(address);
        StringBuilder out = account.session.out;
        Contact entry = account.contacts.get(address);
        if (mode == 0 || mode == 4) {
            account.requests.remove(address);
            if (entry == null && wellFormed(address)) {
                entry = new Contact();
                entry.group = group < account.groups.size() ? group : 0;
                account.contacts.put(address, entry);
                record(out, 6, "0" + address, "0", String.valueOf(entry.group));
                if (other != null) {
                    record(out, 7, "0" + address, other.nick, String.valueOf(statusSeenBy(other, account)));
                }
            }
            if (mode == 0 && other != null && !other.contacts.containsKey(account.address)) {
                // ask the added account whether it accepts
                other.requests.add(account.address);
                if (other.session != null) {
                    record(other.session.out, 6, "0" + account.address, "8", "0");
                }
            }
        } else if (mode == 5) {
            account.requests.remove(address);
        } else if (entry != null && mode == 1) {
            account.contacts.remove(address);
            record(out, 6, "0" + address, "1", "0");
        } else if (entry != null && (mode == 2 || mode == 3)) {
            entry.blocked = mode == 2;
            record(out, 6, "0" + address, String.valueOf(mode), "0");
        }
        if (other != null && other.session != null && other.contacts.containsKey(account.address)) {
            record(other.session.out, 7, "0" + account.address, account.nick,
                    String.valueOf(statusSeenBy(account, other)));
        }
    }
}
