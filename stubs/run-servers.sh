#!/bin/bash
# Starts the app's two servers on this machine in the background and waits until both listen:
# the chat server (prosody, stubs/prosody/start.sh: 127.0.0.1:5222, component port 5347) and the
# backend replacement (stubs/server: JSON-RPC over HTTPS, https://127.0.0.1:8443/msrv/).
# The first start makes the server's certificate with keytool (SAN localhost and 127.0.0.1) and a
# trust store holding it, stubs/data/server/truststore.p12 (password changeit): a JVM that runs
# the app trusts the server with -Djavax.net.ssl.trustStore=<that file>, as a device would with
# the certificate (stubs/data/server/server.crt) installed. State lives in stubs/data/server;
# a missing state.json is made from stubs/server/seed.json. Stop with stubs/stop-servers.sh.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
DATA=$ROOT/stubs/data/server
PORT=${SERVER_PORT:-8443}
export XMPP_DATA=${XMPP_DATA:-$ROOT/stubs/data/prosody}
export XMPP_COMPONENT_SECRET=${XMPP_COMPONENT_SECRET:-backendsecret}
mkdir -p "$DATA"

listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

"$ROOT/stubs/prosody/start.sh"
for i in $(seq 1 100); do
  listening 5347 && break
  [ "$i" -lt 100 ] || { echo "prosody's component port 5347 does not answer"; exit 1; }
  sleep 0.1
done

if listening "$PORT"; then
  echo "server already running on 127.0.0.1:$PORT"
  exit 0
fi

if [ ! -f "$DATA/server.p12" ]; then
  rm -f "$DATA/truststore.p12" "$DATA/server.crt"
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=localhost, O=Local backend" -ext "SAN=dns:localhost,ip:127.0.0.1" \
    -keystore "$DATA/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -rfc -alias server -keystore "$DATA/server.p12" -storepass changeit -file "$DATA/server.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias server -file "$DATA/server.crt" \
    -keystore "$DATA/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
  echo "certificate made: $DATA/server.crt, trust store $DATA/truststore.p12"
fi

rm -rf "$DATA/classes"
javac -nowarn -encoding UTF-8 -d "$DATA/classes" "$ROOT"/stubs/server/src/localserver/*.java

cd "$ROOT"
SERVER_DATA="$DATA" SERVER_KEYSTORE="$DATA/server.p12" SERVER_KEYSTORE_PASSWORD=changeit SERVER_PORT="$PORT" \
SERVER_SEED="$ROOT/stubs/server/seed.json" PROSODY_CONFIG="$ROOT/stubs/prosody/prosody.cfg.lua" \
  nohup java -cp "$DATA/classes" localserver.Main >"$DATA/server.log" 2>&1 </dev/null &
PID=$!
echo "$PID" > "$DATA/server.pid"
for i in $(seq 1 300); do
  listening "$PORT" && break
  kill -0 "$PID" 2>/dev/null || { echo "server died:"; cat "$DATA/server.log"; exit 1; }
  [ "$i" -lt 300 ] || { echo "server not ready after 30 s:"; cat "$DATA/server.log"; exit 1; }
  sleep 0.1
done
echo "server started (pid $PID) on https://127.0.0.1:$PORT/msrv/"
