#!/bin/bash
# Stops the prosody that start.sh started (only that pid) and waits until it is gone.
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
XMPP_DATA=${XMPP_DATA:-$ROOT/stubs/data/prosody}
PID=$(cat "$XMPP_DATA/prosody.bgpid" 2>/dev/null) || { echo "prosody was not started by start.sh"; exit 0; }
rm -f "$XMPP_DATA/prosody.bgpid"
kill -TERM "$PID" 2>/dev/null || { echo "prosody $PID not running"; exit 0; }
for i in $(seq 1 100); do
  kill -0 "$PID" 2>/dev/null || { echo "prosody $PID stopped"; exit 0; }
  sleep 0.1
done
echo "prosody $PID did not stop in 10 s, sending KILL"
kill -KILL "$PID"
