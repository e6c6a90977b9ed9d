#!/usr/bin/env bash
# Starts the server stand-in (StubServer.java) in its own JVM on 127.0.0.1:443 and waits until it listens.
# It makes the stand-in's self-signed certificate under the build folder first; the stand-in stops by itself
# when the process that ran this script (the Maven run) ends.
# usage: start.sh <build dir> <class path holding gson>
set -euo pipefail
STUBS=$(cd "$(dirname "$0")" && pwd)
TARGET=$1
RUN=$TARGET/stub
mkdir -p "$RUN"
if [ ! -f "$TARGET/stub.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=api.fundsapp.example" \
    -ext "SAN=dns:api.fundsapp.example,dns:api.fundportal.example,dns:api.backend.example,dns:api.sample-host.example,dns:api.mandates.example" \
    -keystore "$TARGET/stub.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
fi
listening() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }
if [ -f "$RUN/pid" ]; then
  kill "$(cat "$RUN/pid")" 2>/dev/null || true
  for _ in $(seq 50); do listening || break; sleep 0.2; done
fi
rm -f "$RUN"/*.jsonl
java -cp "$2" "$STUBS/StubServer.java" "$TARGET/stub.p12" "$STUBS/data.json" "$RUN" "$PPID" \
  </dev/null >"$RUN/server.log" 2>&1 &
echo $! > "$RUN/pid"
for _ in $(seq 150); do
  if listening; then echo "[stand-in] listening on 127.0.0.1:443"; exit 0; fi
  sleep 0.2
done
echo "[stand-in] did not start:" >&2; cat "$RUN/server.log" >&2; exit 1
