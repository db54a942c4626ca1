#!/usr/bin/env bash
# Starts a TURN server (Debian's coturn) on loopback for the TURN client test, installing it first if missing.
# Long-term credentials: user "cwm", password "cwm-test", realm "cwm.test" (the test's defaults).
# The test is pointed at it with TURN_SERVER=127.0.0.1:${TURN_PORT:-3478}.
set -euo pipefail
port="${TURN_PORT:-3478}"
if ! command -v turnserver >/dev/null; then
  apt-get update -qq >/dev/null
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq coturn >/dev/null
fi
pidfile=/tmp/cwm-turnserver.pid
if [ -f "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null; then exit 0; fi
turnserver --listening-ip=127.0.0.1 --relay-ip=127.0.0.1 --listening-port="$port" \
  --lt-cred-mech --user=cwm:cwm-test --realm=cwm.test --allow-loopback-peers \
  --no-tls --no-dtls --no-cli --no-stdout-log --simple-log --log-file=/tmp/cwm-turnserver.log \
  --pidfile="$pidfile" >/dev/null 2>&1 &
echo $! > "$pidfile"
command -v ss >/dev/null || { sleep 1; exit 0; }
for _ in $(seq 50); do
  ss -lun 2>/dev/null | grep -q "127.0.0.1:$port " && exit 0
  sleep 0.1
done
echo "turnserver did not start on 127.0.0.1:$port (see /tmp/cwm-turnserver.log)" >&2
exit 1
