-- Likes and deletions travel in one-to-one chats from user to user (type chat, a <liked/> or
-- <deleted/> of urn:xmpp:rensator). This sends a copy of each, forwarded (XEP-0297) from the
-- host, to the backend replacement's component, which stores them as it does for rooms.
local st = require "util.stanza";

local backend = "backend." .. module.host;

module:hook("message/bare", function(event)
	local stanza = event.stanza;
	if stanza.attr.type == "chat" and (stanza:get_child("liked", "urn:xmpp:rensator")
			or stanza:get_child("deleted", "urn:xmpp:rensator")) then
		local copy = st.clone(stanza);
		copy.attr.xmlns = "jabber:client";
		module:send(st.message({ from = module.host, to = backend, type = "chat" })
			:tag("forwarded", { xmlns = "urn:xmpp:forward:0" }):add_child(copy));
	end
end, 1);
