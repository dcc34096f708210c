#!/usr/bin/env bash
# The fence: first-commit files that do not compile yet stay out of the build. This copies src/main/java and
# stubs/ into target/src, the one source root that kotlinc and javac read, leaving out each file named in
# tools/fence.txt. A file leaves the list in the commit that makes it compile; the list only shrinks.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/src && mkdir -p target/src
cp -r src/main/java/. target/src/
if [ -d stubs ]; then cp -r stubs/. target/src/; fi
sed -e 's/#.*//' -e '/^ *$/d' tools/fence.txt | while read -r f; do rm "target/src/${f#src/main/java/}"; done
echo "fence: $(sed -e 's/#.*//' -e '/^ *$/d' tools/fence.txt | wc -l) files left out"
