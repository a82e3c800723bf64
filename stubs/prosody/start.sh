#!/bin/bash
# Starts the chat server (prosody, stubs/prosody/prosody.cfg.lua) in the background, waits until
# it takes client connections on 127.0.0.1:5222 and writes its pid to $XMPP_DATA/prosody.bgpid.
# Arguments user:password register those accounts on chat.lan (again, if they exist).
# Prints "prosody started ..." or, when the port already answers, "prosody already running".
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
CFG=$ROOT/stubs/prosody/prosody.cfg.lua
export XMPP_DATA=${XMPP_DATA:-$ROOT/stubs/data/prosody}
PORT=${XMPP_C2S_PORT:-5222}

command -v prosody >/dev/null || { echo "prosody is not installed (apt-get install prosody)"; exit 1; }
mkdir -p "$XMPP_DATA/certs"

if (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; then
  echo "prosody already running on 127.0.0.1:$PORT"
else
  prosody --config "$CFG" -F </dev/null >"$XMPP_DATA/prosody.stdout" 2>&1 &
  PID=$!
  echo "$PID" > "$XMPP_DATA/prosody.bgpid"
  for i in $(seq 1 200); do
    (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break
    kill -0 "$PID" 2>/dev/null || { echo "prosody died:"; cat "$XMPP_DATA/prosody.stdout" "$XMPP_DATA/prosody.log" 2>/dev/null; exit 1; }
    [ "$i" -lt 200 ] || { echo "prosody not ready after 20 s"; exit 1; }
    sleep 0.1
  done
  echo "prosody started (pid $PID) on 127.0.0.1:$PORT"
fi

for account in "$@"; do
  prosodyctl --config "$CFG" register "${account%%:*}" chat.lan "${account#*:}"
done
