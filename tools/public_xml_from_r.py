#!/usr/bin/env python3
"""Pin aapt's resource ids to the hand-written R.java: writes a values/public.xml.
usage: public_xml_from_r.py R.java RES_DIR OUT/values/public.xml
Only resources that RES_DIR defines are pinned (ids always: an <item type="id"> line defines them);
type byte 0x01 is left to attr (aapt v1 aborts otherwise)."""
import os, re, sys
src = open(sys.argv[1], encoding="utf-8").read()
src = re.sub(r"/\*.*?\*/|//[^\n]*", "", src, flags=re.S)
res = sys.argv[2]
defined = {}   # (type, R field name) -> resource name
for d in os.listdir(res):
    kind = d.split("-")[0]
    for f in os.listdir(os.path.join(res, d)):
        if kind != "values":
            defined[(kind, f.split(".")[0])] = f.split(".")[0]
        if f.endswith(".xml"):
            text = open(os.path.join(res, d, f), encoding="utf-8").read()
            for m in re.finditer(r"<(\w+)\s[^>]*?name=\"([\w.]+)\"", text):
                tag, name = m.group(1), m.group(2)
                t = re.search(r'type="(\w+)"', m.group(0))
                defined[(t.group(1) if tag == "item" and t else tag, name.replace(".", "_"))] = name
out = []
for m in re.finditer(r"class\s+(\w+)\s*\{([^{}]*)\{", src):   # body up to the private constructor
    kind, body = m.group(1), m.group(2)
    for f in re.finditer(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", body):
        value = int(f.group(2), 0)
        if kind == "styleable" or (value >> 16 & 0xff) == 1 or (kind != "id" and (kind, f.group(1)) not in defined):
            continue
        out.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, defined.get((kind, f.group(1)), f.group(1)), value))
        if kind == "id":   # ids made by @+id/ in layouts are not known yet when public.xml is read
            out.append('    <item type="id" name="%s"/>' % f.group(1))
open(sys.argv[3], "w", encoding="utf-8").write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + "\n".join(out) + "\n</resources>\n")
print("public_xml_from_r: %d ids pinned" % len(out))
