#!/usr/bin/env bash
# Stand-in for the remote server of the Islamic events file: Python's http.server serves the
# bundled src/main/assets/islamicevents.json on 127.0.0.1:8765 at the path that Hijri's AsyncLogin
# reads (R.string.ADS_VISIBILITY + "s/example0000000/islamicevents.json"). Stop it with Ctrl-C.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
root=$(mktemp -d)
mkdir -p "$root/s/example0000000"
ln -s "$base/src/main/assets/islamicevents.json" "$root/s/example0000000/islamicevents.json"
exec python3 -m http.server 8765 --bind 127.0.0.1 --directory "$root"
