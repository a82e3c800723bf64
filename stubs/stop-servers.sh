#!/bin/bash
# Stops what stubs/run-servers.sh started: the backend replacement (its pid only), then prosody.
ROOT=$(cd "$(dirname "$0")/.." && pwd)
DATA=$ROOT/stubs/data/server
PID=$(cat "$DATA/server.pid" 2>/dev/null) && {
  rm -f "$DATA/server.pid"
  if kill -TERM "$PID" 2>/dev/null; then
    for i in $(seq 1 100); do
      kill -0 "$PID" 2>/dev/null || break
      sleep 0.1
    done
    echo "server $PID stopped"
  fi
}
"$ROOT/stubs/prosody/stop.sh"
