-- The app's chat server on this machine: Debian's prosody 0.12, 127.0.0.1 only.
-- VirtualHost chat.lan (c2s 5222), MUC component conference.chat.lan, and the XEP-0114
-- component backend.chat.lan (5347) for the backend replacement. chat.lan is no public domain:
-- the app's JVM resolves it with the hosts file stubs/hosts; prosody needs no resolving.
-- All state lives under XMPP_DATA (start.sh sets it to stubs/data/prosody).
local DATA = ENV_XMPP_DATA or "stubs/data/prosody"
-- mod_backend_copy.lua lies beside this file
plugin_paths = { CFG_CONFIGDIR }

-- Started as root (CI); without this prosody 0.12 refuses to open c2s and prosodyctl cannot
-- write the data folder.
run_as_root = true

data_path = DATA
pidfile   = DATA .. "/prosody.pid"
certificates = DATA .. "/certs"      -- empty folder: no TLS
log = {
	{ levels = { min = "info" }, to = "file", filename = DATA .. "/prosody.log" };
}

-- Loopback only, no IPv6, no s2s, no HTTP.
interfaces       = { "127.0.0.1" }
local_interfaces = { "127.0.0.1" }
c2s_ports        = { tonumber(ENV_XMPP_C2S_PORT) or 5222 }
component_ports  = { tonumber(ENV_XMPP_COMPONENT_PORT) or 5347 }
c2s_direct_tls_ports = { }
modules_disabled = { "s2s", "s2s_auth_certs" }
use_ipv6 = false

modules_enabled = {
	-- no "tls": without certificates it would still offer STARTTLS, which then fails
	"roster"; "saslauth"; "disco"; "ping"; "register";
	"private"; "vcard_legacy"; "carbons"; "mam"; "blocklist"; "version"; "uptime"; "time";
}

-- Plain client connections on the loopback interface
c2s_require_encryption = false
s2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
storage = "internal"

allow_registration = true

-- backend.chat.lan (the backend replacement) is admin: it creates thread rooms and removes members
admins = { "admin@chat.lan", "backend.chat.lan" }

-- Message archive (XEP-0313, urn:xmpp:mam:2) for 1:1 chats
archive_expires_after = "never"
default_archive_policy = true

VirtualHost "chat.lan"
	-- one-to-one likes and deletions are copied to the backend replacement
	modules_enabled = { "backend_copy" }

Component "conference.chat.lan" "muc"
	modules_enabled = { "muc_mam" }
	restrict_room_creation = "local"
	muc_room_locking = false
	muc_room_default_persistent = true
	muc_room_default_public = true
	muc_room_default_history_length = 20
	muc_log_by_default = true
	muc_log_all_rooms = true
	muc_log_expires_after = "never"

-- The backend replacement connects here as an external component (XEP-0114).
Component "backend.chat.lan"
	component_secret = ENV_XMPP_COMPONENT_SECRET or "backendsecret"
	disco_hidden = true
	-- it delivers one-to-one messages from the sender's jid
	validate_from_addresses = false
