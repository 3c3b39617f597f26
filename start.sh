#!/usr/bin/env bash
# Starts the content replacement (stubs/content) on the address of the app's content_url setting,
# launches MainActivity under Robolectric and writes a PNG of its window to target/.
set -euo pipefail
cd "$(dirname "$0")"
url=$(sed -n 's|.*name="content_url">\(.*\)</string>.*|\1|p' src/main/res/values/strings.xml)
host=$(echo "$url" | sed 's|http://\([^:/]*\):\([0-9]*\)/.*|\1|')
port=$(echo "$url" | sed 's|http://\([^:/]*\):\([0-9]*\)/.*|\2|')
python3 -m http.server "$port" --bind "$host" --directory stubs/content >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
