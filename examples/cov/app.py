import sys

def double(x):
    if x > 2:
        return 2 * x
    return x

print(double(len(sys.argv)))
