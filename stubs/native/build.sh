#!/bin/bash
# Builds the native stand-ins (stubs/native/*/) into the folder given, for java.library.path.
set -euo pipefail
OUT=$1; mkdir -p "$OUT"
SRC=$(cd "$(dirname "$0")" && pwd)
if [ -z "${JAVA_HOME:-}" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
fi
CFLAGS="-shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux"
for lib in gnustl_shared vl_media serial_port pd01_serial_port; do
    gcc $CFLAGS -o "$OUT/lib$lib.so" "$SRC/$lib/$lib.c"
done
